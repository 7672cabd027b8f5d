/*
 * Wraps the Android system services that the download notification code needs. The
 * NotificationManager is fetched once in the constructor and kept. ConnectivityManager and
 * TelephonyManager are looked up again on each call. It also gives the current time and delegates
 * the foreground notification id to CachePrefix.
 */
package app.download.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.util.codec.ByteStringDecoder;

public class SystemHelper {

    public Context context;
    public NotificationManager notificationManager;

    public SystemHelper(Context context) {
        this.context = context;
        // Fetched once here; cancelNotification depends on it being set.
        this.notificationManager = (NotificationManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 获取网络
     */
    public NetworkInfo getNetworkInfo(int networkType) {
        // Returns the currently active network, or null when the service or an active network is
        // missing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }

    public void cancelNotification(long taskId) {
        // The long id is narrowed to int, keeping only the low 32 bits; for example, 4294967301
        // becomes 5.
        notificationManager.cancel((int) taskId);
    }

    /**
     * 当前是否为漫游中的移动网络
     */
    public boolean isMobileRoaming() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})
        );
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active mobile network, so roaming over Wi-Fi or with no network reports
        // false.
        boolean isMobile = activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Because of short-circuiting, TelephonyManager is only queried when the network is
        // mobile.
        return isMobile && telephonyManager.isNetworkRoaming();
    }

    /**
     * 获取前台的进度通知id
     */
    public Long getForegroundId() {
        // May be null when CachePrefix has no foreground id.
        return CachePrefix.getForegroundId(context);
    }
}
