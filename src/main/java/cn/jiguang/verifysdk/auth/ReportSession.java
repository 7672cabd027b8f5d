/*
 * Collects the ReportItem events and timing data of one verification session and builds a single
 * JSON report through the BaseReport hooks getKey, shouldReport and toJson. The source type
 * chooses the report key, the policy limit that allows or blocks the report, and which optional
 * fields are written. Timing is started with markStart and finished with markEnd, and pauseTiming
 * and resumeTiming mark a pause in between. The pause flag is static, so one pause affects every
 * session in the process.
 */
package cn.jiguang.verifysdk.auth;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.verifysdk.base.BaseReport;
import app.util.codec.ByteStringDecoder;

public class ReportSession extends BaseReport {
    public String sessionToken;

    public LoginSession.VerifyOptions sourceType;
    public int level;

    /**
     * Items keep the order they were added in; shouldRetry looks only at the last one.
     * describeAll's for-each works on a snapshot while other threads add items.
     */
    public List<ReportItem> items = new CopyOnWriteArrayList<ReportItem>();
    public int durationMs;

    public String extraInfo;
    public int stepIndex;
    public String status = "";

    public int elapsedMs;

    /**
     * This is the offset given to the constructor; it becomes durationMs while timing is paused.
     */
    public long baseTime;

    public long startTimeMs;
    public long stopTimeMs;

    public ReportSession(LoginSession.VerifyOptions source, int intoLevel, long timeInStage,
                         long offset) {
        super(timeInStage);
        this.level = intoLevel;
        this.sourceType = source;
        this.baseTime = offset;
    }

    /**
     * Once a pause has been recorded and no duration is set yet, durationMs becomes the time since
     * the pause. For example, a pause at 5000 and a resume at 7500 give 2500. After that, if
     * timing is still inactive, durationMs is overwritten with baseTime cast to int.
     */
    private void updateDuration() {
        if (stopTimeMs > 0 && durationMs == 0) {
            durationMs = (int)Math.abs(SystemClock.elapsedRealtime() - stopTimeMs);
        }
        if (!timingActive)
            durationMs = (int)baseTime; // 直接赋值为baseTime

    }

    /**
     * STATUS, BASIC and LEVELED each map to a decoded key, and any other value gives an empty key.
     * A null sourceType makes the switch throw NullPointerException.
     */
    @Override
    public String getKey() {
        String str = "";
        //获取对应key
        switch (sourceType) {
            case STATUS :
                str = ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                ;
                break;
            case BASIC :
                str = ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                ;
                break;
            case LEVELED :
              str = ByteStringDecoder.decode(new byte[] {}, new byte[] {})
              ;
                break;
            default :
                str = "";
                break;
        }

        return str;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * Reports by default. Only when the cached policy loads and has limits must the limit for this
     * source type be exactly 1. For example, BASIC with limit2 equal to 0 returns false.
     */
    @Override
    public boolean shouldReport(Context context) {
        if (VerifyManager.getInstance().loadCache()) {
            PolicyConfig.Limits limits = VerifyManager.getInstance().getCache().limits;
            if (limits != null) {
                switch (sourceType) {
                    case STATUS :
                        return limits.limit1 == 1;
                    case BASIC :
                        return limits.limit2 == 1;
                    case LEVELED :
                        return limits.limit3 == 1;
                    default :
                        return true;
                }
            }
        }
      return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                      , stepIndex);
            object.put(ByteStringDecoder
                       .decode(new byte[] {}, new byte[] {})
                      , elapsedMs);
            // status is written only for STATUS and LEVELED, and level only for LEVELED.
            if (sourceType == LoginSession.VerifyOptions.STATUS || sourceType == LoginSession.VerifyOptions.LEVELED) {
                object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                          , status);
            }
            // A duration of zero or less is left out.
            if (durationMs > 0) {
              object.put(ByteStringDecoder
              .decode(new byte[] {}, new byte[] {})
                           , durationMs);
            }
            if (!TextUtils.isEmpty(extraInfo))
                object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                          , extraInfo);

            if (sourceType == LoginSession.VerifyOptions.LEVELED)
                object.put(
                ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                , level);

            JSONArray eventArray = new JSONArray();
            // Reads by index, so an item added during the loop may also be included. Null entries
            // are skipped, but their index still counts.
            for (int i = 0; i < items.size(); i++) {
                ReportItem listItem = items.get(i);
                if (listItem != null) {
                    eventArray.put(listItem.toJson(i));
                }
            }
            object.put(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {})
            , eventArray);
        } catch (JSONException ignored) {
        }

        return object;
    }

    /**
     * 是否需要重试
     */
    public boolean shouldRetry() {
        // Only the most recent event decides; an empty list never retries.
        if (items.size() > 0) {
            ReportItem report = items.get(items.size() - 1);// 只取最后一个
            if (report != null) {
                return report.isRetryable();
            }
        }
        return false;
    }

  public String describeAll(){
    StringBuilder Sb = new StringBuilder();
    for (ReportItem report :items) {
      if(report != null) {
        Sb.append(report.describe());
      }
    }
    return Sb.toString();
  }

    /**
     * 标记开始时间
     */
    public void markStart() {
        // elapsedRealtime keeps counting through device sleep and ignores changes to the wall
        // clock.
        startTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * 结束计时
     */
    public void markEnd() {
        // If markStart never ran, elapsedMs stays 0, and toJson still writes that 0.
        if (startTimeMs > 0) {
            elapsedMs = (int)Math.abs(SystemClock.elapsedRealtime() - startTimeMs);
        }

        updateDuration();
    }

    /**
     * 暂停计时
     */
    public void pauseTiming() {
        // This clears the static flag for every session, and stopTimeMs records when the pause
        // began.
        timingActive = false;
        stopTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * 重新计时
     */
    public void resumeTiming() {
        // The flag is set again before updateDuration runs, so the time since the pause is kept
        // instead of being replaced by baseTime.
        timingActive = true;
        updateDuration();
    }

    public static boolean timingActive = true;
}
