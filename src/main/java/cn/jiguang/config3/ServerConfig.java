/*
 * Holds process-wide connection settings as mutable statics: port maps filled once at class load,
 * test overrides, and two identifiers kept in preferences. Each getter returns a test override
 * only when JCoreManager reports a test environment and the override is non-empty. Otherwise it
 * returns a stored preference and then a built-in default. updateConfig writes those preferences
 * from JSON, so later getDeviceId and getSecondaryDeviceId calls see the new values. ConnectTask
 * reads host and port directly to replace the address it dials.
 */
package cn.jiguang.config3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ServerConfig {
	/**
	 * Default port per server key, filled by the static block at 19000 each. Insertion order is
	 * kept, so iteration follows the order of the puts.
	 */
	public static final LinkedHashMap<String, Integer> primaryPorts =
			new LinkedHashMap();

	public static final LinkedHashMap<String, Integer> secondaryPorts =
			new LinkedHashMap();

	/**
	 * Test maps replace the defaults only while isTestEnv() is true and the test map is non-empty.
	 */
	public static final LinkedHashMap<String, Integer> testPrimaryPorts =
			new LinkedHashMap();

	public static final LinkedHashMap<String, Integer> testSecondaryPorts =
			new LinkedHashMap();

	/**
	 * An empty string means no override, so the matching getter falls through to preferences or
	 * its default.
	 */
	public static String testDeviceId = "";

	public static String testSecondaryDeviceId = "";

	public static String testValue = "";

	public static String testValueBackup = "";

	/**
	 * When non-empty, ConnectTask replaces each target host with this value and resolves it again.
	 */
	public static String host;

	/**
	 * When positive, ConnectTask dials this port instead of the target's own; zero or a negative
	 * value leaves the target port alone.
	 */
	public static int port;

	public static int backupPort;

	public static String fallbackHost;

	static {

		// 初始化默认端口配置
		String key1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		String key2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		String key3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

		int defaultPort = 19000;
		// Keys that decode to the same string collapse into one entry, because the map holds one
		// value per key.
		primaryPorts.put(key1, defaultPort);
		primaryPorts.put(key2, defaultPort);
		primaryPorts.put(key3, defaultPort);


		// All four keys are decoded before any put, so if any decode throws, the catch leaves
		// secondaryPorts empty rather than partly filled.
		try {
			String secondaryKey1 = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));
			String secondaryKey2 = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));
			String secondaryKey3 = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));
			String secondaryKey4 = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));
			secondaryPorts.put(secondaryKey1, defaultPort);
			secondaryPorts.put(secondaryKey2, defaultPort);
			secondaryPorts.put(secondaryKey3, defaultPort);
			secondaryPorts.put(secondaryKey4, defaultPort);
		} catch (Throwable ignored) {
		}

	}

	/**
	 * The stored value is the one updateConfig saved from the second field it reads.
	 */
	public static String getDeviceId(Context context) {
		if (JCoreManager.isTestEnv() && !TextUtils.isEmpty(testDeviceId)) {
			return testDeviceId;
		}

		String deviceId = PrefsHelper.load(context, ConfigItem.createStringHiddenFourth());
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}

		String defaultValue = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		return defaultValue;
	}

	public static LinkedHashMap<String, Integer> getPrimaryPorts() {
		return JCoreManager.isTestEnv() && !testPrimaryPorts.isEmpty() ? testPrimaryPorts : primaryPorts;
	}

	/**
	 * A null or empty string only logs a warning. Otherwise the first field read goes to the
	 * preference behind getSecondaryDeviceId and the second to the one behind getDeviceId. An
	 * empty or missing field is skipped, keeping the old stored value, and malformed JSON is
	 * swallowed with nothing saved.
	 */
	public static void updateConfig(Context context, String cfg) {
		if (TextUtils.isEmpty(cfg)) {
			String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			String message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			Logger2.warnConsole(tag, message);
			return;
		}

		String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		StringBuilder builder = new StringBuilder();
		Logger2.debugConsole(tag, builder.append(prefix).append(cfg).toString());

		try {
			JSONObject json = new JSONObject(cfg);
			String value = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			Logger2.debugConsole(tag, prefix + value);
			if (!TextUtils.isEmpty(value)) {
				PrefsHelper.save(context, new ConfigItem[]{ConfigItem.createStringHiddenFifth().setValue(value)});
			}

			value = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			Logger2.debugConsole(tag, prefix + value);
			if (!TextUtils.isEmpty(value)) {
				PrefsHelper.save(context, new ConfigItem[]{ConfigItem.createStringHiddenFourth().setValue(value)});
			}
		} catch (Throwable ignored) {
		}

	}

	public static String getSecondaryDeviceId(Context context) {
		if (JCoreManager.isTestEnv() && !TextUtils.isEmpty(testSecondaryDeviceId)) {
			return testSecondaryDeviceId;
		}

		String deviceId = PrefsHelper.load(context, ConfigItem.createStringHiddenFifth());
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}

		String defaultValue = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		return defaultValue;
	}

	public static LinkedHashMap<String, Integer> getSecondaryPorts() {
		return JCoreManager.isTestEnv() && !testSecondaryPorts.isEmpty() ? testSecondaryPorts : secondaryPorts;
	}

	public static String getTestValue() {
		if (JCoreManager.isTestEnv() && !TextUtils.isEmpty(testValue)) {
			return testValue;
		}

		String defaultValue = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		return defaultValue;
	}

	/**
	 * Unlike getTestValue, the fallback here is an empty string rather than a decoded default.
	 */
	public static String getTestValueBackup() {
		return JCoreManager.isTestEnv() && !TextUtils.isEmpty(testValueBackup) ? testValueBackup : "";
	}
}
