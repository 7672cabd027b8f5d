package cn.jiguang.common.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The user-installed package names, read once and kept for the app-usage config request. */
public class SourceCache {
    private static volatile SourceCache instance;
    private volatile List<String> names;

    public static SourceCache getInstance() {
        if (instance == null) {
            synchronized (SourceCache.class) {
                if (instance == null) {
                    instance = new SourceCache();
                }
            }
        }
        return instance;
    }

    public List<String> getNames(Context context) {
        if (names == null) {
            List<String> list = new ArrayList<>();
            PackageHelper.collectPackageNames(context, false, list);
            names = list;
        }
        return names;
    }
}
