/*
 * Keeps an offset between server and local clocks so that timestamps can be turned into
 * server-adjusted seconds. saveServerTime records a server time together with the local time it
 * arrived, in the volatile fields and through cn.jiguang.g.b.a. computeOffset returns server minus
 * local, and the conversion methods add it and divide by 1000.
 */
package cn.jiguang.d;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.filelog.Logger2;

import app.util.codec.ByteStringDecoder;

public class ServerTimeSync {

	public static volatile Long serverTime;
	public static volatile Long localTime;

	public static long toServerSeconds(Context context, long localMillis) {
		return (localMillis + computeOffset(context)) / 1000;
	}

	public static boolean hasValidTime(Context context) {

		long sp = cn.jiguang.g.b.a(context, cn.jiguang.g.a.d());
		if (sp <= 0) {
			Logger2.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}

		String storedString = cn.jiguang.g.b.a(context, cn.jiguang.g.a.e());

		if (TextUtils.isEmpty(storedString)) {
			Logger2.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}

		return true;
	}

	public static long currentServerSeconds(Context context) {
		return (System.currentTimeMillis() + computeOffset(context)) / 1000;
	}

	public static void saveServerTime(Context context, long serverTimeMillis) {

		if (serverTimeMillis > 0) {

			long cacheTime = System.currentTimeMillis();
			serverTime = serverTimeMillis;
			localTime = cacheTime;
			cn.jiguang.g.b.a(context, new cn.jiguang.g.a[]{cn.jiguang.g.a.k().a(Long.valueOf(serverTimeMillis)), cn.jiguang.g.a.j().a(Long.valueOf(cacheTime))});
		}
	}

	/**
	 * When either value is zero the offset is 0 and the fields stay null, so later calls look it
	 * up again. A server time of 10000 saved at local 9000 gives +1000 ms.
	 */
	public static long computeOffset(Context context) {

		if (serverTime == null || localTime == null) {

			long pt = cn.jiguang.g.b.a(context, cn.jiguang.g.a.j());
			long ct = cn.jiguang.g.b.a(context, cn.jiguang.g.a.k());
			if (pt == 0 || ct == 0) {
				return 0;
			}

			serverTime = ct;
			localTime = pt;
			return ct - pt;
		}

		return serverTime - localTime;
	}
}
