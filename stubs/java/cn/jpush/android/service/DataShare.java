// Stand-in for the JPush SDK's cn.jpush.android.service.DataShare (not served by any registry):
// holds the binder of the common service once the core has bound to it, keyed by the service's package.
package cn.jpush.android.service;

import java.util.concurrent.ConcurrentHashMap;

import cn.jiguang.android.IDataShare;

public class DataShare {
    private static final ConcurrentHashMap<String, IDataShare> shares = new ConcurrentHashMap<>();
    private static volatile boolean binding;

    public static void init(IDataShare share, String packageName) {
        binding = false;
        if (share != null && packageName != null) {
            shares.put(packageName, share);
        }
    }

    public static IDataShare getInstance(String packageName) {
        return packageName == null ? null : shares.get(packageName);
    }

    public static boolean isBinding() {
        return binding;
    }

    public static void setBinding() {
        binding = true;
    }
}
