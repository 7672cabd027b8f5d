package com.kwad.components.core.ad.launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.components.core.webview.jsbridge.handler.CreativeHandler;
import com.kwad.sdk.core.response.b.a;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Opens an ad's landing page and tells the pages that listen which creative was opened. */
public final class AdLauncher {
    private static final List<CreativeHandler.CreativeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private AdLauncher() {
    }

    public static void addCreativeListener(CreativeHandler.CreativeListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeCreativeListener(CreativeHandler.CreativeListener listener) {
        LISTENERS.remove(listener);
    }

    /** Opens the landing page; false when the ad has none or nothing can show it. */
    public static boolean launch(Builder builder) {
        AdTemplate adTemplate = builder.adTemplate;
        if (adTemplate == null || builder.context == null) {
            return false;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (adInfo.adConversionInfo == null || adInfo.adBaseInfo == null) {
            return false;
        }
        String url = a.aK(adInfo);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            builder.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        long creativeId = a.E(adInfo);
        for (CreativeHandler.CreativeListener listener : LISTENERS) {
            listener.onCreativeId(creativeId);
        }
        return true;
    }

    public static final class Builder {
        final Context context;
        AdTemplate adTemplate;
        int type;
        boolean enabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdTemplate(AdTemplate adTemplate) {
            this.adTemplate = adTemplate;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
