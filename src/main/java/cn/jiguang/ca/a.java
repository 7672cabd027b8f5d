/*
 * Cancels or arms one broadcast alarm aimed at AlarmReceiver, and does neither when both the
 * device and the app's target SDK are 31 or higher. Both methods build the same PendingIntent:
 * request code 0, the same explicit intent and flag 0x4000000, which is FLAG_IMMUTABLE. Because of
 * that, the alarm set by b is the one a cancels. b advances a shared backoff, turns its delay from
 * seconds into milliseconds and sets a wall-clock wakeup alarm. Any Throwable is caught and
 * logged, so callers never see an exception.
 */
package cn.jiguang.ca;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.service.AlarmReceiver;

import app.util.codec.ByteStringDecoder;

/**
 * Alarm-based task scheduling
 * Handles AlarmManager scheduling for delayed task execution
 */
public class a {

    /**
     * Cancel scheduled alarm
     */
    public static void a(Context context) {
        // No alarms are used on Android 12+ when the app targets it
        if (android.os.Build.VERSION.SDK_INT >= 31 && context.getApplicationInfo().targetSdkVersion >= 31) {
            // Both conditions must hold, so an app targeting below 31 still gets alarms on a newer
            // device.
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Any Throwable is swallowed here and only logged, including a SecurityException or the
        // NullPointerException from a null service.
        try {
            PendingIntent pi = PendingIntent.getBroadcast(
                    context, 0,
                    new Intent(context, AlarmReceiver.class),
                    0x4000000);

            AlarmManager am = (AlarmManager) context.getSystemService(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            am.cancel(pi);
        } catch (Throwable th) {
            cn.jiguang.filelog.Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Schedule the next alarm
     */
    public static void b(Context context) {
        // No alarms are used on Android 12+ when the app targets it
        if (android.os.Build.VERSION.SDK_INT >= 31 && context.getApplicationInfo().targetSdkVersion >= 31) {
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // The backoff is advanced before the delay is read, so each call that passes the version
        // check moves it one step.
        cn.jiguang.cache3.CoreManager.getInstance().increaseBackoff();
        // The delay is in seconds: 300 gives an interval of 300000 ms and a target 300000 ms after
        // now.
        long interval = cn.jiguang.cache3.CoreManager.getInstance().getAlarmDelay() * 1000;
        long target = System.currentTimeMillis() + interval;

        cn.jiguang.filelog.Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + interval
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            PendingIntent pi = PendingIntent.getBroadcast(
                    context, 0,
                    new Intent(context, AlarmReceiver.class),
                    0x4000000);

            AlarmManager am = (AlarmManager) context.getSystemService(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            // From API 19, setWindow with type 0 (RTC_WAKEUP) and a zero-length window fires once
            // at the target. Older versions use setInexactRepeating with the same interval, which
            // repeats until a cancels it.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                am.setWindow(0, target, 0, pi);
            } else {
                am.setInexactRepeating(0, target, interval, pi);
            }
        } catch (Throwable th) {
            cn.jiguang.filelog.Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);
        }
    }
}
