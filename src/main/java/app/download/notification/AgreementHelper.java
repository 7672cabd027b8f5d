/*
 * Builds Android Bundles of event fields and passes them to SdkFacade.reportEvent, and every
 * method except the single-argument sendMessage first drops the event when the context is null or
 * SamplingGate.shouldSample, given CrashReporter.getConfig, returns false. Alongside the events it
 * keeps a list of start-time ids as one delimited preference string through PrefsHelper.
 * reportListEvent appends its startTime, while reportCountEvent, reportDownloadDetail,
 * reportTimedDetail and reportSpeedDetail remove theirs, and reportTimedDetail sends only if
 * containsId still finds its id. Several reports turn a segmented time string into seconds with
 * parseSeconds. Keys, fixed values, separators and event names all come from StringDecoder.decode
 * calls.
 */
package app.download.notification;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.encoding.lookup.SdkFacade;
import app.device.util.SamplingGate;

/**
 * All members are static and the class has no fields, so the only state it shares between calls is
 * the stored id string.
 */
public class AgreementHelper {

    // 把末尾三段（时、分、秒）换算成秒数
    public static int parseSeconds(String timeStr) {
        // Null or empty input returns this 0 untouched.
        int res = 0;
        if (TextUtils.isEmpty(timeStr)) {
            return res;
        }
        // Any Throwable, such as a NumberFormatException from a non-numeric segment, is swallowed,
        // and the caller gets the sum built before the failure; segments are read from the end, so
        // a bad hour segment still leaves seconds and minutes counted.
        try {
            String[] vals = timeStr.split(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
            int index = vals.length;
            // The loop starts at vals.length, one past the last index, which matches no branch; it
            // then walks backward, and only the last three segments count, with any earlier ones
            // ignored. For segments 1, 2, 3 the sum is 3 + 2*60 + 1*3600 = 3723; a single segment
            // 45 gives 45.
            while (index >= 0) {
                if (index == vals.length - 1) {
                    res += Integer.valueOf(vals[index]);
                } else if (index == vals.length - 2) {
                    res += Integer.valueOf(vals[index]) * 60;
                } else if (index == vals.length - 3) {
                    res += Integer.valueOf(vals[index]) * 60 * 60;
                }
                index--;
            }
        } catch (Throwable e) {

        }
        return res;
    }

    /**
     * Sends directly under event code 67247477, shared with sendMessage and sendStrings, rather
     * than sendBundle's 67240821, and leaves the stored id list untouched. A null context returns
     * before anything is built, but the sampling gate is checked only after the bundle is filled.
     */
    public static void reportStatus(Context context, int status, String spent, String costTime, String url, String fileName) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The first field pairs a decoded key with a decoded constant value instead of a
        // parameter; most reports below open with such a fixed field.
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(status));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), fileName);
        if (!SamplingGate.shouldSample(context, CrashReporter.getConfig(context))) {
            return;
        }
        SdkFacade.reportEvent(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), 67247477, bundle);
    }

    /**
     * Has no null check of its own; sendBundle drops the event on a null context, yet updateIdList
     * still runs afterwards with that same context. The id is removed whether or not the sampling
     * gate let the event through.
     */
    public static void reportCountEvent(Context pContext, long startTs, int status, String spent, String costTime) {
        Bundle bundle = new Bundle();
        // startTs goes in as its decimal string, not through putLong.
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTs));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(status));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        sendBundle(pContext, bundle);
        updateIdList(pContext, startTs, false);
    }

    public static void reportDownloadDetail(Context pContext, long startTs, int status, String spent,
                                            String costTime, String url, long totalBytes, long startBytes,
                                            int endBytes, String progress, int keyHit) {
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTs));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(status));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), totalBytes);
        bundle.putInt(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), keyHit);

        // parseSeconds gives 0 for null, empty or zero-valued input and when the last segment
        // fails to parse, so the field is left out instead of being sent as 0; a progress parsing
        // to 3723 is stored as the string "3723".
        int speedInt = parseSeconds(progress);
        if (speedInt > 0) {
            bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(speedInt));
        }

        // Status 200 omits startBytes entirely; any other status, including 0 or a negative one,
        // adds it as a long.
        if (status != 200) {
            bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), startBytes);
        }
        // Only an endBytes of exactly 1 selects the first decoded value; 0, 2 or any other number
        // selects the second, so this key is always present.
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), endBytes == 1
                ? app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{})
                : app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        sendBundle(pContext, bundle);
        // Removes startTs after sending, undoing the add made by reportListEvent for the same id.
        updateIdList(pContext, startTs, false);
    }

    public static void reportTimedDetail(Context context, long startTime, String spent, long costTime,
                                         long url, double spend, int startBytes, int totalBytes,
                                         String length, String progress, int endBytes, String keyHit) {
        // The only report gated on the stored list: if containsId does not find startTime, nothing
        // is sent and the list is not rewritten. Types do not follow names here: url is written
        // with putLong, totalBytes as a string, and keyHit, not progress, feeds parseSeconds.
        if (!containsId(context, startTime)) { //如果没有
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTime));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(totalBytes));
        bundle.putDouble(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spend);
        bundle.putInt(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), startBytes);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), length);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), progress);

        int speedInt = parseSeconds(keyHit);
        if (speedInt > 0) {
            bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(speedInt));
        }
        // endBytes equal to 1 picks the first decoded value, anything else the second.
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), endBytes == 1
                ? app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{})
                : app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        sendBundle(context, bundle);
        // Removes the id containsId just found, so a second call with the same startTime sends
        // nothing unless reportListEvent has added it again or added it more than once.
        updateIdList(context, startTime, false);
    }

    /**
     * Fills fields in the same order and types as reportTimedDetail minus its totalBytes string
     * field, but has no containsId gate, so it always reaches sendBundle; here totalBytes drives
     * the two-way choice.
     */
    public static void reportSpeedDetail(Context context, long startTime, String spent, long costTime,
                                         long url, double spend, int startBytes,
                                         int totalBytes, String length, String progress, String keyHit) {
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTime));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putDouble(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spend);
        bundle.putInt(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), startBytes);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), length);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), progress);
        int speedInt = parseSeconds(keyHit);
        if (speedInt > 0) {
            bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(speedInt));
        }
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), totalBytes == 1
                ? app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{})
                : app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        sendBundle(context, bundle);
        // Removes startTime without having checked for it; an absent id leaves the list unchanged,
        // though the preference string is still rewritten.
        updateIdList(context, startTime, false);
    }

    /**
     * Four string fields through sendBundle; like reportDuration and reportIdSet it leaves the
     * stored id list alone.
     */
    public static void reportNamedEvent(Context context, long startTime, String spent, String costTime) {
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTime));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        sendBundle(context, bundle);
    }

    /**
     * The int spend chooses between the two decoded values and keyHit feeds parseSeconds; the id
     * list is not touched.
     */
    public static void reportDuration(Context context, long startTime, String spent, String costTime,
                                      long url, int spend, String keyHit, int startBytes) {
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTime));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putInt(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), startBytes);
        int speedInt = parseSeconds(keyHit);
        if (speedInt > 0) {
            bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(speedInt));
        }

        // spend equal to 1 gives the first value; any other int gives the second.
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spend == 1
                ? app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{})
                : app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        sendBundle(context, bundle);
    }

    /**
     * The only caller that adds to the stored id list, registering startTime after the send so
     * that reportTimedDetail will later accept it. status is a long written with putLong, and
     * startBytes drives the two-way choice.
     */
    public static void reportListEvent(Context context, long startTime, String spent, String costTime,
                                       String url, int startBytes, long status, String keyHit) {
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTime));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putLong(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        int speedInt = parseSeconds(keyHit);
        if (speedInt > 0) {
            bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(speedInt));
        }
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), startBytes == 1
                ? app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{})
                : app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        sendBundle(context, bundle);
        // The add runs even when sampling dropped the event, and a startTime already stored is
        // appended again as a duplicate entry.
        updateIdList(context, startTime, true);
    }

    /**
     * Each call is a full read-modify-write: read the stored string, parse it into a list, apply
     * one add or remove, then write the whole string back.
     */
    public static void updateIdList(Context context, long startTime, boolean addOrRemove) {
        String idList = "";
        // A missing preference defaults to "", which yields an empty list.
        String startTimes = PrefsHelper.getString(context, app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        List<Long> times = new ArrayList<>();
        if (!TextUtils.isEmpty(startTimes)) {
            String[] vals = startTimes.split(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (vals != null) {
                for (int i = 0; i < vals.length; i++) {
                    // Empty segments, such as one after a trailing separator, are skipped; a
                    // non-numeric segment makes Long.parseLong throw, and the exception is not
                    // caught in this method.
                    if (!TextUtils.isEmpty(vals[i])) {
                        times.add(Long.parseLong(vals[i]));
                    }
                }
            }
        }
        if (addOrRemove) {
            times.add(startTime);
        } else {
            // startTime is a long, which cannot narrow to int, so Java boxes it and calls
            // remove(Object) rather than remove(int index); only the first equal entry goes, and
            // an absent one is ignored.
            times.remove(startTime);
        }
        // Each id is followed by the separator, so the written string ends with one; ids 100 and
        // 200 give 100, separator, 200, separator. An empty list writes "".
        for (int index = 0; index < times.size(); index++) {
            idList += times.get(index) + app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        PrefsHelper.putString(context, app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), idList);
    }

    /**
     * Shared exit for most reports: drops the bundle when context is null or the sampling gate
     * refuses, otherwise reports it under event code 67240821.
     */
    public static void sendBundle(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (!SamplingGate.shouldSample(context, CrashReporter.getConfig(context))) {
            return;
        }
        SdkFacade.reportEvent(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), 67240821, bundle);
    }

    /**
     * 上传消息
     */
    public static void sendMessage(Context pContext, String pMessage) {
        if (pContext == null) {
            return;
        }
        // A null or empty message is still sent here, unlike the single-argument overload, which
        // returns early on empty text.
        Bundle lBundle = new Bundle();
        lBundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        lBundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), pMessage);
        // The gate is checked after the bundle is filled, as in reportStatus.
        if (!SamplingGate.shouldSample(pContext, CrashReporter.getConfig(pContext))) {
            return;
        }
        SdkFacade.reportEvent(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), 67247477, lBundle);
    }

    /**
     * 发送多个字段
     */
    public static void sendStrings(Context context, String spent, String costTime, String url, String startBytes) {
        if (context == null) {
            return;
        }
        // The first field is a decoded constant; the four parameters are passed through as given,
        // null included, under the same event code as reportStatus.
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), url);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), startBytes);
        if (!SamplingGate.shouldSample(context, CrashReporter.getConfig(context))) {
            return;
        }
        SdkFacade.reportEvent(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), 67247477, bundle);
    }

    public static boolean containsId(Context pContext, long startTime) {
        // A missing or empty preference leaves idList empty, so the method returns false.
        String ids = PrefsHelper.getString(pContext, app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        List<Long> idList = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            // Each non-empty segment is parsed as a long; a non-numeric one throws out of this
            // method.
            String[] vals = ids.split(app.common.security.text.StringDecoder.decode(new byte[]{-42}, new byte[]{}));
            if (vals != null) {
                for (int index = 0; index < vals.length; index++) {
                    if (!TextUtils.isEmpty(vals[index])) {
                        idList.add(Long.parseLong(vals[index]));
                    }
                }
            }
        }
        // contains boxes startTime to a Long and compares with equals, so the match is by numeric
        // value.
        return idList.contains(startTime);
    }

    public static void reportIdSet(Context context, long startTime, String spent, String costTime) {
        // Same field types and order as reportNamedEvent, sent through sendBundle with no change
        // to the id list.
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(startTime));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), spent);
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        sendBundle(context, bundle);
    }

    /**
     * 上传消息
     */
    public static void sendMessage(String pMessage) {
        // Takes no context, so it skips the null-context check and the sampling gate entirely and
        // reports every non-empty message under code 67247477.
        if (TextUtils.isEmpty(pMessage)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), pMessage);
        SdkFacade.reportEvent(app.common.security.text.StringDecoder.decode(new byte[]{}, new byte[]{}), 67247477, bundle);
    }

}
