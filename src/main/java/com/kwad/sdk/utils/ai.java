package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;

/** Screen state. */
public final class ai {
    private ai() {
    }

    /** True when the screen is in portrait. */
    public static boolean IL() {
        ApiVersionService service = ServiceProvider.get(ApiVersionService.class);
        Context context = service == null ? null : service.getContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
