/*
 * Reports the device's connection. getNetworkType asks ConnectivityManager for the active network
 * and returns a Wi-Fi label or, for mobile, the label getNetworkTypeDescription picks from the
 * subtype; parseNetworkType turns such a label into a numeric id. The operator and network-type
 * strings are cached in public static fields until resetCache clears them. getNetworkOperator
 * reads TelephonyManager only when the core is ready and the throttle allows it. getSimNetworkType
 * adds a reflective per-slot lookup when no type is known.
 */
package cn.jiguang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.codec.StringDecoder;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;

/**
 * 网络相关
 */
public class NetworkUtils {

	/**
	 * These shared caches are read and written without synchronization; a non-empty value
	 * short-circuits the matching getter.
	 */
	public static String cachedOperator = "";
	public static String cachedNetworkType = "";

	public static int getNetworkTypeId(Context context) {
		// Goes through getNetworkType, so a cached type is used when present.
		String networkType = getNetworkType(context);
		return parseNetworkType(networkType);
	}

	public static int parseNetworkType(String networkType) {
		// Five decoded labels map to ids 1 to 5; null, empty or any other label yields 0.
		if (!TextUtils.isEmpty(networkType)) {
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(networkType))
				return 1;
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(networkType))
				return 2;
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(networkType))
				return 3;
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(networkType))
				return 4;
			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(networkType))
				return 5;
		}
		return 0;
	}

	public static String getNetworkClass(int networkType) {
		Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + networkType);
		StringDecoder.decode(new byte[]{}, new byte[]{});
		String networkClass;
		// CDMA-family subtypes (4, 5, 6, 7, 12, 14) share one label and LTE (13) gets another;
		// every other code, GSM-family ones included, falls to the default label.
		switch (networkType) {
		case 7: // 1xRTT
		case 4: // CDMA
		case 5: // EVDO_0
		case 6: // EVDO_A
		case 12: // EVDO_B
		case 14: // EHRPD
			networkClass = StringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		case 13: // LTE
			networkClass = StringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		default:
			networkClass = StringDecoder.decode(new byte[]{}, new byte[]{});
		}
		Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + networkClass);
		return networkClass;
	}

	public static String getSimNetworkType(Context context, int simSlot) {
		String networkType = getNetworkType(context);
		Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + networkType);
		if (TextUtils.isEmpty(networkType)) {
			try {
			    Object simNetworkType;
				// A static TelephonyManager method is invoked by name with the slot as an int
				// argument. A missing method, a null or non-Integer result, or any other Exception
				// is swallowed and leaves networkType unchanged.
				simNetworkType = ReflectUtils.invokeStatic(TelephonyManager.class, StringDecoder.decode(new byte[]{}, new byte[]{}),
						new Object[] { simSlot }, new Class<?>[] { Integer.TYPE });

				// Only results 0 to 3 assign a label; any other value leaves it empty, so the
				// default at the end applies.
				if (((Integer) simNetworkType).intValue() == 0) {
					networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (((Integer) simNetworkType).intValue() == 1) {
					networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (((Integer) simNetworkType).intValue() == 2) {
					networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (((Integer) simNetworkType).intValue() == 3) {
					networkType = StringDecoder.decode(new byte[]{}, new byte[]{});
				}
				Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + networkType);
			} catch (Exception e) {

			}
		}
		// A label that TextUtils.isEmpty rejects is replaced here by a decoded default.
		return TextUtils.isEmpty(networkType) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : networkType;
	}

	public static void resetCache() {
		// Clearing both fields makes the next getter calls query the system again instead of
		// returning the cached values.
		cachedOperator = "";
		cachedNetworkType = "";
	}

	/**
	 * 网络标识->网络简称 
	 * @param networkType 网络标识
	 * @return 网络简称
	 */
	public static String getNetworkTypeDescription(int networkType) {
		Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + networkType);
		// Subtype codes 1, 2, 4, 7 and 11 share one label, and codes 3, 5, 6, 8, 9, 10, 12, 14 and
		// 15 share another. LTE (13), 16, 17 and 20 each have their own label, 18 and 19 share
		// one, and 0 or any unknown code falls to the default.
		switch (networkType) {
		case 1: // GPRS
		case 2: // EDGE
		case 4: // CDMA
		case 7: // 1xRTT
		case 11: // IDEN
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		case 3: // UMTS
		case 5: // EVDO_0
		case 6: // EVDO_A
		case 8: // HSDPA
		case 9: // HSUPA
		case 10: // HSPA
		case 12: // EVDO_B
		case 14: // EHRPD
		case 15: // HSPAP
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		case 13: // LTE
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		case 16:
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		case 17:
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		case 18:
		case 19:
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		case 20:
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		case 0: //不知道
		default:
			return StringDecoder.decode(new byte[]{}, new byte[]{});
		}

	}

	/**
	 * 获取服务商信息
	 * @param context
	 * @return  厂商信息
	 */
	public static String getNetworkOperator(Context context) {
		if (!TextUtils.isEmpty(cachedOperator)) {
			return cachedOperator;
		}
		// The lookup is skipped until CoreHelper reports ready and ThrottleUtils.checkLimit
		// returns false for the decoded key. When skipped, the current cache value is returned and
		// nothing is stored.
		if (CoreHelper.isCoreReady() && !ThrottleUtils.checkLimit(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
			try {
				// A failing call is ignored. An empty operator leaves the cache empty, so the next
				// call retries the lookup.
				cachedOperator = tm.getNetworkOperator();
			} catch (Exception e) {
				//ignore
			}
		}
		return cachedOperator;
	}

	/**
	 * 获取网络类型信息
	 * @param context 上下文
	 * @return 网络类型
	 */
	public static String getNetworkType(Context context) {
		if (!TextUtils.isEmpty(cachedNetworkType)) {
			return cachedNetworkType;
		}
		String result = StringDecoder.decode(new byte[]{}, new byte[]{});
		// A null context returns the default label without caching it.
		if (context == null) {
			return result;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
			@SuppressWarnings("deprecation")
			NetworkInfo active = cm.getActiveNetworkInfo();
			if (active != null) {
				if (active.getType() == ConnectivityManager.TYPE_WIFI) {
					result = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
					// For mobile connections, the subtype code (for example 13 for LTE) selects
					// the label. Connection types other than Wi-Fi and mobile keep the default.
					int nt = active.getSubtype();
					result = getNetworkTypeDescription(nt);
				}
			}
		} catch (Exception e) {
		}

		// The outcome is cached even when it is the default label, and later calls reuse it until
		// resetCache runs, unless TextUtils.isEmpty rejects it.
		cachedNetworkType = result;
		return result;
	}
}
