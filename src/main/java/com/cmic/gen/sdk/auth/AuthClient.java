package com.cmic.gen.sdk.auth;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.request.RequestCallback2;

/** Hands the result of a request (or of its failure) to the callback registered for it, once. */
public class AuthClient {
    private static volatile AuthClient instance;
    private final Map<SettingsStore, RequestCallback2> callbacks = new ConcurrentHashMap<>();
    private final Context context;

    private AuthClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static AuthClient getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthClient.class) {
                if (instance == null) {
                    instance = new AuthClient(context);
                }
            }
        }
        return instance;
    }

    public void register(SettingsStore settings, RequestCallback2 callback) {
        if (settings != null && callback != null) {
            callbacks.put(settings, callback);
        }
    }

    public void callBackResult(String resultCode, String desc, SettingsStore settings, JSONObject json) {
        JSONObject answer = json != null ? json : AuthResponseParser.parse(resultCode, desc);
        DebugLog.logDebug("AuthClient", resultCode + " " + desc);
        RequestCallback2 callback = settings == null ? null : callbacks.remove(settings);
        if (callback != null) {
            callback.onResult(resultCode, desc, answer);
        }
    }
}
