/*
 * Hands out SimpleDateFormat instances per pattern, one per thread, because a SimpleDateFormat
 * keeps mutable state while it formats. The map holds one ThreadLocal per pattern string. Each
 * ThreadLocal builds its formatter lazily, on a thread's first get.
 */
package cn.jiguang.crypto2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import app.util.codec.u936u930u924_2;

public class DateFormatCache {
    public static final Object formatLock = new Object();
    public static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> formatCache = new ConcurrentHashMap<>();

    public static String formatTime(long timemillisec) {
        // Uses the fixed pattern constant, and wraps the millisecond value in a Date, which is
        // formatted in the default time zone.
        return getFormat(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})).format(new Date(timemillisec));
    }

    public static SimpleDateFormat getFormat(String pattern) {
        ThreadLocal<SimpleDateFormat> sdfThreadLocal = formatCache.get(pattern);
        if (sdfThreadLocal == null) {
            // The second lookup under the lock stops two threads that both missed from storing
            // different ThreadLocals for the same pattern.
            synchronized (formatLock) {
                sdfThreadLocal = formatCache.get(pattern);
                if (sdfThreadLocal == null) {
                    sdfThreadLocal = new ThreadLocalDateFormat(pattern);
                    formatCache.put(pattern, sdfThreadLocal);
                }
            }
        }
        SimpleDateFormat simpleDateFormat = sdfThreadLocal.get();
        return simpleDateFormat;
    }

    public static class ThreadLocalDateFormat extends ThreadLocal<SimpleDateFormat> {
        public String pattern;

        public ThreadLocalDateFormat(String pattern2) {
            this.pattern = pattern2;
        }

        @Override
        public SimpleDateFormat initialValue() {
            return createFormat();
        }

        public SimpleDateFormat createFormat() {
            // The English locale keeps month and day names the same whatever the device locale is.
            return new SimpleDateFormat(this.pattern, Locale.ENGLISH);
        }
    }
}
