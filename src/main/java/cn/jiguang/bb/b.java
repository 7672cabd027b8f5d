package cn.jiguang.bb;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.location.LocationHelper;
import cn.jiguang.model2.LocationRecord;

import app.util.codec.ByteStringDecoder;

/**
 * The location report (policy id 1000). d(Context) answers the core's location query (the
 * session packet reads latitude, longitude and fix time from the Bundle, 200 when unknown);
 * a(Context, delay) starts the location service's updates after the delay; the report itself runs
 * the SDK's action cycle (BaseAction).
 */
public class b extends cn.jiguang.action2.BaseAction {
    private static volatile b instance;

    public static b d() {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    instance = new b();
                }
            }
        }
        return instance;
    }

    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }

    /** The last location fix as a Bundle (latitude, longitude, time); null when there is none. */
    public Bundle d(Context context) {
        LocationHelper helper = LocationHelper.getInstance(context);
        LocationRecord record = helper.getLocationInfo();
        if (record == null) {
            record = helper.getLastLocation();
        }
        if (record == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), record.latitude);
        bundle.putDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), record.longitude);
        bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), record.time);
        return bundle;
    }

    /** Starts the location updates after delayMs. */
    public void a(final Context context, int delayMs) {
        cn.jiguang.action2.CoreHelper.runOnCoreThreadDelayed(new Runnable() {
            @Override
            public void run() {
                LocationHelper.getInstance(context).start();
            }
        }, Math.max(delayMs, 0));
    }
}
