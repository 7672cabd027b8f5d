package com.kwad.sdk.service.api;

import android.content.Context;

/** The host app's context and the SDK's API version. */
public interface ApiVersionService {
    Context getContext();

    String getApiVersion();

    int getApiVersionCode();
}
