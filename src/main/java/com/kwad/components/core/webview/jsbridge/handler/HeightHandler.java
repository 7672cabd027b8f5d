/*
 * Reports a height from a supplied provider to the page. Each page call builds a HeightResult,
 * fills it from the provider and returns it through the success callback. HeightResult writes its
 * single int under one decoded key and ignores incoming JSON.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.bridge.JsCallback;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class HeightHandler extends BaseHandler {

    public final HeightProvider heightProvider;

    public HeightHandler(HeightProvider heightProvider) {
        this.heightProvider = heightProvider;
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        HeightResult heightResult = new HeightResult();
        HeightProvider heightProvider = this.heightProvider;
        // With a null provider the callback is never called, so the page receives no reply at all.
        if (heightProvider != null) {
            heightResult.height = heightProvider.getHeight();
            callback.onSuccess(heightResult);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public interface HeightProvider {
        /**
         * Marked for the main thread, so handle is expected to run there when it calls getHeight.
         */
        @MainThread
        int getHeight();
    }

    public static final class HeightResult implements JsonModel {
        public int height;

        public HeightResult() {
        }

        @Override
        public final void parseJson(@Nullable JSONObject jsonObject) {
        }

        @Override
        public final JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.height);
            return jsonObject;
        }
    }

    @Override
    public final void onDestroy() {

    }
}
