/*
 * Keeps one per-period counter, saved as JSON through y.Iq and y.W. J reads the saved record and
 * adds one if its timestamp gd falls in the same period as now. Otherwise it restarts the count at
 * 1 with the current time, then writes the record back. cJ reads the same record and returns the
 * count only while that period is still current. b treats two times as the same period when gc
 * formats them to the same text.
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
public class a extends com.kwad.sdk.core.response.base.JsonParsable {

    public static SimpleDateFormat gc = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public int iW;

    /**
     * -1 marks an unset time; b rejects any value at or below zero, so such a record never counts
     * as the current period.
     */
    public long gd = -1;

    public static void J(Context context) {
        String json = y.Iq();
        a dailyCounter = new a();
        // With nothing saved yet, the first call writes a count of 1 stamped with now.
        if (TextUtils.isEmpty(json)) {
            dailyCounter.iW = 1;
            dailyCounter.gd = System.currentTimeMillis();
            y.W(context, dailyCounter.toJson().toString());
            return;
        }
        try {
            dailyCounter.parseJson(new JSONObject(json));
            // For example, a saved count of 3 from the current period becomes 4; one from an
            // earlier period becomes 1.
            if (b(dailyCounter.gd, System.currentTimeMillis())) {
                dailyCounter.iW++;
            } else {
                dailyCounter.iW = 1;
                dailyCounter.gd = System.currentTimeMillis();
            }
            y.W(context, dailyCounter.toJson().toString());
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
        }
    }

    public static int cJ() {
        String json = y.Iq();
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        a dailyCounter = new a();
        try {
            dailyCounter.parseJson(new JSONObject(json));
            // A record from an earlier period reads as 0 without being rewritten; only J resets
            // it.
            return !b(dailyCounter.gd, System.currentTimeMillis()) ? 0 : dailyCounter.iW;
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
}
