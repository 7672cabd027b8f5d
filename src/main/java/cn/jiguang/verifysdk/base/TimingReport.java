/*
 * Measures the time between markStart and computeDuration with SystemClock.elapsedRealtime, which
 * deep sleep does not pause and wall-clock changes do not shift. It reports that time with a
 * status code. markStart must come first: while startTime is 0, computeDuration leaves duration at
 * its previous value, which is 0 at the start. Sending is gated on limit5, defaulting to on.
 */
package cn.jiguang.verifysdk.base;

import android.content.Context;
import android.os.SystemClock;

import cn.jiguang.verifysdk.auth.PolicyConfig;
import cn.jiguang.verifysdk.auth.VerifyManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class TimingReport extends BaseReport {
    public long startTime = 0;
    public int status = 0;
    public int duration = 0;

    public TimingReport(long timestamp) {
        super(timestamp);
    }

    @Override
    public String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), status);
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean shouldReport(Context context) {
        // Defaults to 1, so timing is reported when no cache loads or limits is null.
        int timingMode = 1;
        if (VerifyManager.getInstance().loadCache()) {
            PolicyConfig.Limits limits = VerifyManager.getInstance().getCache().limits;
            if (limits != null) {
                timingMode = limits.limit5;
            }
        }
        return timingMode == 1;
    }

    public void markStart() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Takes the absolute difference in milliseconds and casts it to int, keeping only the low 32
     * bits. For example, start 10000 and now 12345 give a duration of 2345.
     */
    public void computeDuration() {
        if (startTime > 0) {
            int delta = (int) Math.abs(SystemClock.elapsedRealtime() - startTime);
            duration = delta;
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
