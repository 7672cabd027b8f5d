package app.bridge.service;

import android.content.Context;

import app.module.core.Module;

public interface ServiceBridge extends Module {
    String getVersion();

    String getToken();

    void start(Context context, String token, String version);

    Class<?> getServiceClass();
}
