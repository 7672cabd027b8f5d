/*
 * Records a service code per process suffix in memory and, when a service text is found, in
 * preferences too. It also holds a global level from 0 to 3, which clampLevel uses to override or
 * pass through a requested value.
 */
package cn.jiguang.network;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.d.DeviceInfo;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.util2.ConfigUtils;
import cn.jiguang.util2.PackageUtils;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class ProcessStatusCache {
    public static int level = 0;
    public final Map<String, Integer> statusMap = new HashMap<>();

    public static ProcessStatusCache instance;

    public static ProcessStatusCache getInstance() {
        if (null == instance) {
            synchronized (ProcessStatusCache.class) {
                if (null == instance) instance = new ProcessStatusCache();
            }
        }
        return instance;
    }

    public static void setLevel(int l) {
        // Values outside 0..3 are ignored and the previous level stays.
        if (l <= 3 && l >= 0) level = l;
    }

    public void saveStatus(Context context, int serviceCode) {
        String suffix = ConfigUtils.getSecondaryStringValue(context);
        boolean isDefaultProc = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(suffix);
        String pkg2;
        if (isDefaultProc && DeviceInfo.isEnabled(context)) {
            pkg2 = PackageUtils.queryServiceTextSync(context);
        } else {
            pkg2 = "";
        }
        boolean hasServiceText = !TextUtils.isEmpty(pkg2);
        // A suffix that differs from the decoded constant is stored under the suffix alone. A
        // matching suffix is stored under suffix plus service text, and skipped when that text is
        // empty.
        if (!isDefaultProc || hasServiceText) {
            statusMap.put(suffix + pkg2, serviceCode);
        }
        if (hasServiceText) {
            PrefsHelper.save(context, new ConfigItem[]{ConfigItem.createIntWithKey(pkg2).setValue(Integer.valueOf(serviceCode))});
        }
    }

    public int clampLevel(int input) {
      // Level 1 or 2 always wins. Otherwise input 1 or 2 passes through and anything else gives
      // the level: level 0 with input 2 gives 2, level 3 with input 5 gives 3.
      return  level == 2 || level == 1 ? level : switch (input) {
            case 1 -> 1;
            case 2 -> 2;
            default -> level;
        };

    }

}
