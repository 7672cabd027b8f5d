/*
 * Keeps two per-period counters, iY and iX, in one JSON record saved through y.Ip and y.V and
 * stamped with a single timestamp gd. K counts iY up and J counts iX up. When the saved stamp is
 * no longer in the current period, the counter being bumped restarts at 1 and the other is zeroed.
 * cK and cJ read iY and iX and return 0 when nothing is saved, parsing fails or the period has
 * changed. As in the single-counter class, b compares periods by the text gc formats.
 */
package com.kwad.components.ad.interstitial.b;

import android.content.Context;
import android.text.TextUtils;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.utils.y;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

@KsJson
public class b extends com.kwad.sdk.core.response.base.JsonParsable {

    /**
     * Both times in b are formatted with this one shared pattern, so the pattern alone decides how
     * long a period lasts.
     */
    public static SimpleDateFormat gc = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Counted up by K and returned by cK.
     */
    public int iY;
    /**
     * One timestamp serves both counters, so a period change noticed by either K or J resets both.
     */
    public long gd = -1;
    /**
     * Counted up by J and returned by cJ.
     */
    public int iX;

    public static int cK() {
        String json = y.Ip();
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        b dualDailyCounter = new b();
        try {
            dualDailyCounter.parseJson(new JSONObject(json));
            // Example: a record with iY 2 and iX 5 stamped in the current period gives 2 here and
            // 5 from cJ; stamped in an earlier period, both read 0.
            return b(dualDailyCounter.gd, System.currentTimeMillis()) ? dualDailyCounter.iY : 0;
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
            return 0;
        }
    }

    public static int cJ() {
        String json = y.Ip();
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        b dualDailyCounter = new b();
        try {
            dualDailyCounter.parseJson(new JSONObject(json));
            return b(dualDailyCounter.gd, System.currentTimeMillis()) ? dualDailyCounter.iX : 0;
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
            return 0;
        }
    }

    // true when both positive times format to the same text with gc
    public static boolean b(long time1, long lastTime2) {
        if (time1 <= 0 || lastTime2 <= 0) {
            return false;
        }
        try {
            return gc.format(new Date(time1)).equals(gc.format(new Date(lastTime2)));
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
            return false;
        }
    }

    public static void K(Context context) {
        String json = y.Ip();
        b dualDailyCounter = new b();
        // With no saved record, the first call stores iY as 1 and leaves iX at the int default 0.
        if (TextUtils.isEmpty(json)) {
            dualDailyCounter.iY = 1;
            dualDailyCounter.gd = System.currentTimeMillis();
            y.V(context, dualDailyCounter.toJson().toString());
            return;
        }
        try {
            dualDailyCounter.parseJson(new JSONObject(json));
            if (b(dualDailyCounter.gd, System.currentTimeMillis())) {
                // Within the same period, iX is written back unchanged.
                dualDailyCounter.iY++;
            } else {
                // a new period restarts this counter and clears the other one
                dualDailyCounter.iY = 1;
                dualDailyCounter.iX = 0;
                dualDailyCounter.gd = System.currentTimeMillis();
            }
            y.V(context, dualDailyCounter.toJson().toString());
        } catch (Exception e) {
            // A parse failure leaves the saved record as it was.
            KsLogger.printStackTraceOnly(e);
        }
    }

    public static void J(Context context) {
        String json = y.Ip();
        b dualDailyCounter = new b();
        // Mirrors K with the roles of iX and iY swapped.
        if (TextUtils.isEmpty(json)) {
            dualDailyCounter.iX = 1;
            dualDailyCounter.gd = System.currentTimeMillis();
            y.V(context, dualDailyCounter.toJson().toString());
            return;
        }
        try {
            dualDailyCounter.parseJson(new JSONObject(json));
            if (b(dualDailyCounter.gd, System.currentTimeMillis())) {
                dualDailyCounter.iX++;
            } else {
                // a new period restarts this counter and clears the other one
                dualDailyCounter.iX = 1;
                dualDailyCounter.iY = 0;
                dualDailyCounter.gd = System.currentTimeMillis();
            }
            y.V(context, dualDailyCounter.toJson().toString());
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
        }
    }
}
