package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;

/** The SDK's start: keeps the app's context as a service and loads the config items. */
public final class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();
    private static final String API_VERSION = "3.3.44";
    private static final int API_VERSION_CODE = 3034400;
    private volatile boolean initFinish;

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public synchronized void init(final Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ServiceProvider.put(ApiVersionService.class, new ApiVersionService() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public String getApiVersion() {
                return API_VERSION;
            }

            @Override
            public int getApiVersionCode() {
                return API_VERSION_CODE;
            }
        });
        if (app instanceof android.app.Application) {
            com.kwad.sdk.core.lifecycle.ActivityTracker.getInstance().init((android.app.Application) app);
        }
        ConfigManager.initConfigList();
        initFinish = true;
    }

    public boolean hasInitFinish() {
        return initFinish;
    }
}
