package com.kwad.components.core.page;

import android.content.Context;

import com.kwad.components.core.ad.launch.AdLauncher;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Opens an ad's landing page. */
public final class AdWebViewActivityProxy {
    private AdWebViewActivityProxy() {
    }

    public static boolean launch(Context context, AdTemplate adTemplate) {
        return AdLauncher.launch(new AdLauncher.Builder(context).setAdTemplate(adTemplate));
    }
}
