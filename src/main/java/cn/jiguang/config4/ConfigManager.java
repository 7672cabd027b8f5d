package cn.jiguang.config4;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.jiguang.internal.JConstants;

/** Whether a Wi-Fi scan can give results now: Wi-Fi is on, or scanning stays available when off. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public boolean isScanAllowed() {
        Context context = JConstants.getAppContext(null);
        if (context == null) {
            return false;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && (wm.isWifiEnabled() || wm.isScanAlwaysAvailable());
    }
}
