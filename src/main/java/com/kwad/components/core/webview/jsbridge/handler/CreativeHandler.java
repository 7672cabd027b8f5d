/*
 * Lets the page subscribe to creative-id notifications from AdLauncher. A page call stores its
 * callback and registers the shared listener. Each id the launcher reports is wrapped in a
 * CreativeIdResult and delivered to the stored callback on the UI thread. onDestroy unregisters
 * the listener.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.ad.launch.AdLauncher;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.bridge.JsCallback;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.UiThreadUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CreativeHandler extends BaseHandler {
    public JsCallback callback;
    /**
     * Held in a field so the same instance is passed both to addCreativeListener in handle and to
     * removeCreativeListener in onDestroy.
     */
    public CreativeListener creativeListener = new CreativeListener() {
        @Override
        public final void onCreativeId(final long creativeId) {
            if (callback != null) {
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        CreativeIdResult creativeIdResult = new CreativeIdResult();
                        creativeIdResult.creativeId = creativeId;
                        callback.onSuccess(creativeIdResult);
                    }
                });
            }
        }
    };

    public interface CreativeListener {
        void onCreativeId(long creativeId);
    }

    public static final class CreativeIdResult implements JsonModel {
        public long creativeId;

        public CreativeIdResult() {
        }

        @Override
        public final void parseJson(@Nullable JSONObject jsonObject) {
        }

        @Override
        public final JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.creativeId);
            return jsonObject;
        }
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        // A later call replaces the stored callback, so only the most recent page request receives
        // ids.
        this.callback = callback;
        AdLauncher.addCreativeListener(this.creativeListener);
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {
        AdLauncher.removeCreativeListener(this.creativeListener);
    }
}
