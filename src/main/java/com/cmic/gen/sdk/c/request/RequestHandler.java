package com.cmic.gen.sdk.c.request;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.error.ResponseCallback;
import com.cmic.gen.sdk.request.BaseRequest;

/** A step of the request chain (network check, fallback, HTTP). */
public interface RequestHandler {
    void execute(BaseRequest request, ResponseCallback callback, SettingsStore settings);
}
