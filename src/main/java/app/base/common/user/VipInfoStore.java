package app.base.common.user;

import android.content.Context;
import android.content.SharedPreferences;

import app.encoding.lookup.SdkFacade;

/**
 * The user's VIP state as the VIP server last confirmed it (see VipRepo and VipSyncManager): whether
 * VIP, until when, lifetime or not, the status code and when it was last checked. Only the VIP
 * server's verified answer writes it.
 */
public final class VipInfoStore {
    private static final String PREFS = "vip_info";
    private static final String KEY_VIP = "vip";
    private static final String KEY_FOREVER = "forever";
    private static final String KEY_EXPIRE = "expire_time";
    private static final String KEY_STATUS = "status";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_LAST_CHECK = "last_check";

    private VipInfoStore() {
    }

    private static SharedPreferences prefs() {
        Context context = SdkFacade.getContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** VIP now: marked VIP and either lifetime or not yet expired. */
    public static boolean isVip() {
        SharedPreferences p = prefs();
        if (!p.getBoolean(KEY_VIP, false)) {
            return false;
        }
        return p.getBoolean(KEY_FOREVER, false) || p.getLong(KEY_EXPIRE, 0L) > System.currentTimeMillis();
    }

    public static boolean isLifetimeVip() {
        SharedPreferences p = prefs();
        return p.getBoolean(KEY_VIP, false) && p.getBoolean(KEY_FOREVER, false);
    }

    public static void setVip(boolean vip) {
        prefs().edit().putBoolean(KEY_VIP, vip).apply();
    }

    public static void setForever(boolean forever) {
        prefs().edit().putBoolean(KEY_FOREVER, forever).apply();
    }

    public static long getExpireTime() {
        return prefs().getLong(KEY_EXPIRE, 0L);
    }

    public static void setExpireTime(long expireTime) {
        prefs().edit().putLong(KEY_EXPIRE, expireTime).apply();
    }

    public static int getVipStatus() {
        return prefs().getInt(KEY_STATUS, 0);
    }

    public static void setVipStatus(int status) {
        prefs().edit().putInt(KEY_STATUS, status).apply();
    }

    public static int getVipLevel() {
        return prefs().getInt(KEY_LEVEL, 0);
    }

    public static void setVipLevel(int level) {
        prefs().edit().putInt(KEY_LEVEL, level).apply();
    }

    public static long getLastCheckTime() {
        return prefs().getLong(KEY_LAST_CHECK, 0L);
    }

    public static void setLastCheckTime(long time) {
        prefs().edit().putLong(KEY_LAST_CHECK, time).apply();
    }
}
