package cn.jiguang.v;

import android.content.Context;

import cn.jiguang.location.WifiInfoCollector;
import cn.jiguang.model2.WifiRecord;
import cn.jiguang.x.e;

import java.util.List;

/**
 * The Wi-Fi report (policy id 1500). Its start delay and the location report's come from the
 * intervals the location config sets (x.e: e for this report, d for the location report, in
 * seconds); c(Context) answers the core's Wi-Fi query with the networks of a scan, at most x.e.g
 * of them; the report itself runs the SDK's action cycle (BaseAction).
 */
public class a extends cn.jiguang.action2.BaseAction {
    private static volatile a instance;

    public static a a() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }

    /** Delay in ms: the location report's (forLocation) or this report's. */
    public int a(boolean forLocation) {
        return (forLocation ? e.d : e.e) * 1000;
    }

    /** The scanned Wi-Fi networks, one per line; empty when there are none. */
    public String c(Context context) {
        List<WifiRecord> records = new WifiInfoCollector(context).collectWifiList(e.g);
        if (records == null || records.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (WifiRecord record : records) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(record);
        }
        return sb.toString();
    }
}
