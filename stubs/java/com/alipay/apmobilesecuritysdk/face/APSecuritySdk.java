// Stand-in for the Alipay device-security SDK's face (face.APSecuritySdk): one instance per app; initToken
// runs the SDK's token/report flow (a.a) on a worker thread and hands the stored device token to the listener.
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;

import java.util.Map;

public class APSecuritySdk {
    private static APSecuritySdk instance;
    private final Context context;
    private int mode;

    public interface InitResultListener {
        void onResult(TokenResult tokenResult);
    }

    public static class TokenResult {
        public String apdidToken;
    }

    private APSecuritySdk(Context context) {
        this.context = context;
    }

    public static synchronized APSecuritySdk getInstance(Context context) {
        if (instance == null) {
            instance = new APSecuritySdk(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public int getMode() {
        return mode;
    }

    public void initToken(int mode, final Map<String, String> args, final InitResultListener listener) {
        this.mode = mode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new com.alipay.apmobilesecuritysdk.a.a(context).a(args);
                if (listener != null) {
                    TokenResult result = new TokenResult();
                    result.apdidToken = com.alipay.apmobilesecuritysdk.a.a.a(context);
                    listener.onResult(result);
                }
            }
        }).start();
    }
}
