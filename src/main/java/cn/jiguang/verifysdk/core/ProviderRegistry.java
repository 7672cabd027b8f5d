/*
 * Collects channel names from three provider singletons into a shared name set, reports which
 * channels are usable, and maps a channel name to its provider instance. loadProviders fills
 * allNames; when activeNames is non-null it narrows every answer, while a null activeNames makes
 * getActiveNames fall back to allNames and isAllowed accept any name. Both sets are static state
 * with no synchronization.
 */
package cn.jiguang.verifysdk.core;

import android.content.Context;

import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static app.util.codec.ByteStringDecoder.decode;

public class ProviderRegistry {
	// 当前可用的渠道名称
	public static Set<String> activeNames = null;
	// 全部渠道名称
	public static Set<String> allNames = new HashSet<>();

	// 通过渠道名字获取相应的实例
	public static AuthProvider createProvider(Context context, String who) {
		AuthProvider authProvider = null;
		// A null context or name, or a name matching none of the three keys, yields null.
		if (context != null && who != null) {
			if (who.equals(decode(new byte[]{},
					new byte[]{}))) {
				authProvider = BaseVerifier.getInstance(context);
			} else if (who.equals(decode(new byte[]{},
					new byte[]{}))) {
				authProvider = VerifyProvider.getInstance(context);
			} else if (who.equals(decode(new byte[]{},
					new byte[]{}))) {
				authProvider = VerifyProvider2.getInstance(context);
			}
		}
		return authProvider;
	}

	// 获取当前可用的渠道权限
	public static Set<String> getActiveNames() {
		LogUtil.warn(decode(new byte[]{},
				new byte[]{}),
				decode(new byte[]{},
						new byte[]{}) + allNames);
		LogUtil.warn(decode(new byte[]{},
				new byte[]{}), decode(new byte[]{},
				new byte[]{}) + activeNames);
		return activeNames != null ? activeNames : allNames;
	}

	// 加载三个sdk, 判断哪一个可用
	// 判断是否可用以及当前可用的渠道权限
	public static boolean loadProviders(Context context) {
		BaseVerifier baseVerifier = BaseVerifier.getInstance(context);
		if (baseVerifier != null) {
			List<String> channels = baseVerifier.getChannelNames();
			if (channels != null) {
				// Names are only ever added, so repeated loads accumulate, and the set drops names
				// shared by several providers.
				allNames.addAll(channels);
			}
		}
		VerifyProvider verifyProvider = VerifyProvider.getInstance(context);
		if (verifyProvider != null) {
			List<String> list = verifyProvider.getLoadedNames();
			if (list != null) {
				allNames.addAll(list);
			}
		}
		VerifyProvider2 verifyProvider2 = VerifyProvider2.getInstance(context);
		if (verifyProvider2 != null) {
			List<String> list = verifyProvider2.getProviderNames();
			if (list != null) {
				allNames.addAll(list);
			}
		}

		if (activeNames != null) {
			EventReporter.report(7008, decode(new byte[]{},
							new byte[]{}),
					allNames);
			// With a non-null active set, success depends on that set alone: an empty active set
			// returns false even when allNames has entries.
			return activeNames.size() > 0;
		}
		EventReporter.report(7008, decode(new byte[]{},
						new byte[]{}),
				allNames);
		return allNames.size() > 0;
	}

	public static boolean isAllowed(String str) {
		if (activeNames != null) {
			return activeNames.contains(str);
		}
		return true;
	}

}
