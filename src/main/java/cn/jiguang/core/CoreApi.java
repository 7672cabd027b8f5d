/*
 * Each method passes its own action code to JCoreManager.onEvent and type-checks the Object that
 * comes back. No state is shared, so calls can be made in any order. The defaults differ: "" for
 * most strings, null for getUserId, 0 for getTimestamp, 1 for getSessionCount, true for isEnabled,
 * and an empty JSONObject for queryJson.
 */
package cn.jiguang.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.internal.JConstants;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

// Reads values from JCore through its event interface; each getter falls back to a default on failure.
public class CoreApi {

    /**
     * A null context, an empty package name or negative flags give null. The flags value i reaches
     * the lookup unchanged, for example 0 with code 99 or as the second argument of
     * getPackageInfo.
     */
    public static PackageInfo getPackageInfo2(Context context, String uriKey, int i) {
        PackageInfo obj = null;
        if (!(context == null || TextUtils.isEmpty(uriKey))) {
            if (i < 0) {
                return null;
            }
            try {
                // Newer JCore versions serve the package lookup themselves
                if (JConstants.SDK_VERSION_INT >= 332) {
                    Object onEvent = JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[0], new byte[0]), 99, null, null, uriKey, Integer.valueOf(i));
                    // A null result or one of another type leaves obj null.
                    if (onEvent instanceof PackageInfo) {
                        obj = (PackageInfo) onEvent;
                    }
                } else {
                    // Below version 332 the PackageManager is asked directly. A missing package
                    // throws, the throw is swallowed, and the method returns null.
                    obj = context.getPackageManager().getPackageInfo(uriKey, i);
                }
            } catch (Throwable unused) {
            }
        }
        return obj;
    }

    public static String getAppKey(Context context) {
        try {
            // getAppKey, getChannel, getDeviceId and getTimestamp pass null as the second argument
            // to onEvent. The other getters pass a decoded string.
            Object onEvent = JCoreManager.onEvent(context, null, 4, null, null);
            if (onEvent instanceof String) {
                return (String) onEvent;
            }
        } catch (Throwable unused) {
        }
        return "";
    }

    /**
     * Sends jSONObject and str as extra arguments with code 26. The result is never null: a fresh
     * empty JSONObject is returned when the call throws or gives another type.
     */
    public static JSONObject queryJson(Context context, JSONObject jSONObject,
                                                 String str) {
        JSONObject jSONObject2;
        try {
            Object onEvent = JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[0],
                    new byte[0]), 26, null, null, jSONObject, str);
            if (onEvent instanceof JSONObject) {
                jSONObject2 = (JSONObject) onEvent;
                return jSONObject2;
            }
        } catch (Throwable unused) {
        }
        jSONObject2 = new JSONObject();
        return jSONObject2;
    }

    public static String getChannel(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, null, 7, null, null);
            if (onEvent instanceof String) {
                return (String) onEvent;
            }
        } catch (Throwable unused) {
        }
        return "";
    }

    public static long getTimestamp(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, null, 20, null, null);
            // Only a boxed Long is accepted, so an Integer answer falls through to 0.
            if (onEvent instanceof Long) {
                return (Long) onEvent;
            }
        } catch (Throwable unused) {
        }
        return 0;
    }

    public static String getDeviceId(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, null, 6, null, null);
            if (onEvent instanceof String) {
                return (String) onEvent;
            }
        } catch (Throwable unused) {
        }
        return "";
    }

    public static String getSdkVersion(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[0], new byte[0]), 8, null, null);
            if (onEvent instanceof String) {
                return (String) onEvent;
            }
        } catch (Throwable unused) {
        }
        return "";
    }

    public static int getSessionCount(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[0], new byte[0]), 102, null, null);
            if (onEvent instanceof Integer) {
                return ((Integer) onEvent).intValue();
            }
        } catch (Throwable unused) {
        }
        // The fallback is 1 rather than 0, so a failed call looks like a single session.
        return 1;
    }

    public static String getRegistrationId(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[0], new byte[0]), 34, null, null);
            if (onEvent instanceof String) {
                return (String) onEvent;
            }
        } catch (Throwable unused) {
        }
        return "";
    }

    public static boolean isEnabled(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[0], new byte[0]), 58, null, null);
            if (onEvent instanceof Boolean) {
                return ((Boolean) onEvent).booleanValue();
            }
        } catch (Throwable unused) {
        }
        // A failed call or a non-Boolean answer counts as enabled.
        return true;
    }

    public static String getUserId(Context context) {
        try {
            Object onEvent = JCoreManager.onEvent(context, ByteStringDecoder.decode(new byte[0], new byte[0]), 107, null, null);
            if (onEvent instanceof String) {
                return (String) onEvent;
            }
        } catch (Throwable unused) {
        }
        // Unlike the other string getters, this one falls back to null, so callers must check for
        // null.
        return null;
    }
}
