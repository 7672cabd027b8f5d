package cn.jiguang.bs;

import android.content.Context;

/**
 * 上报用的环境信息：网络类型、ROM 版本、接入平台
 */
public class a {
    public static String platform;

    public static int a(Context context) {
        return cn.jiguang.util.NetworkUtils.getNetworkTypeId(context);
    }

    public static String b(Context context) {
        return cn.jiguang.report6.AppInfo.getRomVersion();
    }

    public static String a() {
        return platform;
    }
}
