package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app holds a permission the SDK's network switching needs. */
public class FlagStore {
    public static boolean isEnabled(Context context, String permission) {
        try {
            return context != null && permission != null
                    && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }
}
