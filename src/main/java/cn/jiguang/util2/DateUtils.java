/*
 * Formats dates with SimpleDateFormat instances kept per thread, because one SimpleDateFormat must
 * not be shared between threads. One fixed-pattern formatter uses a fixed time zone and
 * Locale.ROOT. Other patterns are cached by pattern string in a map of thread-locals that are
 * built on first use. Also computes epoch-millisecond times shifted by whole calendar days.
 */
package cn.jiguang.util2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import app.util.codec.ByteStringDecoder;

public class DateUtils {
	public static final Object LOCK = new Object();
	/**
	 * Keyed by pattern string; each value gives every thread its own formatter for that pattern.
	 */
	public static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> formatCache = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();
	public static String defaultPattern = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	public static final TimeZone timeZone = TimeZone.getTimeZone(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
	public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
		public SimpleDateFormat createFormat() {
			SimpleDateFormat format = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Locale.ROOT);
			// Only this formatter is set to the class time zone; formatters from getCachedFormat
			// keep the JVM default zone and use Locale.ENGLISH.
			format.setTimeZone(getTimeZone());
			return format;
		}

		@Override
		public SimpleDateFormat initialValue() {
			return createFormat();
		}
	};

	public static class PatternFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
		public String pattern;

		/** Initializes pattern */
		public PatternFormatThreadLocal(String pattern) {
			this.pattern = pattern;
		}

		public SimpleDateFormat createFormat() {
			return new SimpleDateFormat(pattern, Locale.ENGLISH);
		}

		@Override
		public SimpleDateFormat initialValue() {
			return createFormat();
		}
	}

	/**
	 * Shifts the current time by whole calendar days in the default zone. For example, offset -1
	 * gives this moment yesterday in epoch milliseconds, and DAY_OF_YEAR rolls over into the
	 * adjacent year when needed.
	 */
	public static long getDayOffsetMillis(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, offset);
		return calendar.getTime().getTime();
	}

	public static String formatToday() {
		DateFormat today = DateUtils.getCachedFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
		return today.format(new Date());
	}

	public static String formatDate(Date date) {
		return dateFormat.get().format(date);
	}

	public static SimpleDateFormat getCachedFormat(String pattern) {
		ThreadLocal<SimpleDateFormat> tl = formatCache.get(pattern);
		if (tl == null) {
			// The second lookup under the lock stops two threads from each storing a different
			// thread-local for the same pattern.
			synchronized (LOCK) {
				tl = formatCache.get(pattern);
				if (tl == null) {
					tl = new PatternFormatThreadLocal(pattern);
					formatCache.put(pattern, tl);
				}
			}
		}

		// get() builds this thread's formatter through initialValue the first time this thread
		// asks for the pattern.
		return tl.get();
	}

	public static String formatNow() {
		return getCachedFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date());
	}

	public static Date getCurrentDate() {
		Calendar calendar = Calendar.getInstance(timeZone);
		return calendar.getTime();
	}

	public static TimeZone getTimeZone() {
		return timeZone;
	}
}
