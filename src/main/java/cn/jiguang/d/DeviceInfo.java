/*
 * Static helpers for device identity, settings lookups and event reporting. Most methods pass
 * straight through to preference, identity or device-info lookups; a few carry their own logic.
 * One group loads JSON config files. Another stamps request JSON with server-adjusted seconds from
 * ServerTimeSync. The rest attach activity lifecycle callbacks in the main process and decide
 * whether a report is due. The shared state is JConstants.isInstrumentationHookFailed, which the
 * hook method clears on success and sets on failure, plus lastDeviceInfo, which getChangedInfo
 * uses to return device info only when it has changed.
 */
package cn.jiguang.d;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.analytics.page.ActivityLifecycle;
import cn.jiguang.analytics.page.JOperateActivityLifecycle;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.StringUtils;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.internal.JConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DeviceInfo {

	public static Object getActions() {
		return ActionManager.getActionMap();
	}

	/**
	 * Returns null for an empty filename, a blank file, or any failure while reading or parsing.
	 * Every Throwable is caught and logged, so callers only need a null check. The text is trimmed
	 * before it is parsed.
	 */
	public static JSONObject readConfigJson(Context context, String filename) {

		String jsonStr = null;
		JSONObject jsonObj = null;
		try {

			if (TextUtils.isEmpty(filename)) {
				Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				return null;
			}

			jsonStr = FileUtils.readFileAsString(FileUtils.getFileInDir(context, filename));

			if (StringUtils.isBlank(jsonStr)) {
				Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				return null;
			}
			jsonObj = new JSONObject(jsonStr.trim());

		} catch (Throwable e) {

			Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + filename + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
		}

		return jsonObj;
	}

	/**
	 * Description : 添加通用字段。
	 */
	public static JSONObject appendBaseInfo(Context context, JSONObject json, String reqId) {

		try {

			// A null json is replaced by a new object, so the result is never null. A
			// JSONException from put is logged, and the partly filled object is still returned.
			if (json == null) {
				json = new JSONObject();
			}

			// The value is in seconds: currentServerSeconds adds the server offset in
			// milliseconds, then divides by 1000.
			json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ServerTimeSync.currentServerSeconds(context));
			json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reqId);
			json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cn.jiguang.g.b.a(context, cn.jiguang.g.a.p()));

		} catch (JSONException e) {

			Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
		}

		return json;
	}

	/**
	 * Synchronized so two callers cannot both see the flag set and register the callbacks twice.
	 */
	public static synchronized void registerLifecycleHook(Context context) {

		try {


			// Acts only while the flag is set, on API 14 or later (where
			// registerActivityLifecycleCallbacks exists), and when given the Application itself.
			if (JConstants.isInstrumentationHookFailed
					&& Build.VERSION.SDK_INT >= 14
					&& ((context) instanceof Application)) {

				String processName = cn.jiguang.util2.PackageUtils.getProcessName(context);
				String packageName = context.getPackageName();

				// The process name must equal the package name, which is the app's default main
				// process.
				if ((processName != null)
						&& (packageName != null)
						&& (context.getPackageName().equals(processName))) {

					//注册页面监听并标记成功
					JConstants.isInstrumentationHookFailed = false;
					// The flag is cleared before registering, so later calls do nothing. If
					// registration throws, the catch sets the flag back to true and a later call
					// can retry.
					ActivityLifecycle activityLifecycle = new ActivityLifecycle();
					((Application) context).registerActivityLifecycleCallbacks(activityLifecycle);
					((Application) context).registerActivityLifecycleCallbacks(new JOperateActivityLifecycle());


					//如果当前前台有Activity，手动注册页面统计
					Activity resumedActivity = cn.jiguang.util2.PackageUtils.findForegroundActivity(context);
					// An activity that is already resumed gets no retroactive callbacks, so
					// created, started and resumed are replayed in that order. This happens only
					// when ActivityLifecycle.activityTaskCount is still 0.
					if (null != resumedActivity && ActivityLifecycle.activityTaskCount == 0) {
						activityLifecycle.onActivityCreated(resumedActivity, null);
						activityLifecycle.onActivityStarted(resumedActivity);
						activityLifecycle.onActivityResumed(resumedActivity);
					}

					Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + packageName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + processName);
					return;
				}

				// Reached in a non-main process or when a name is null; nothing is registered and
				// the flag stays true.
				Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + processName);
			}

		} catch (Throwable e) {

			Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
			JConstants.isInstrumentationHookFailed = true;
		}
	}

	/**
	 * Description : 上报广播事件。
	 */
	public static void handleIntentEvent(Context context, Intent intent) {

		try {

			// Only an intent whose action equals a fixed decoded string is forwarded, with its
			// extras, to JCoreManager.onEvent with type 3. A null intent or any other action is
			// only logged, and exceptions are caught as warnings.
			if (intent != null && ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {

				Bundle extras = intent.getExtras();

				JCoreManager.onEvent(
						context,
						ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
						3,
						ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
						extras);

			} else {

				Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (intent == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : intent.getAction()));
			}

		} catch (Throwable e) {
			Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
		}
	}

	/**
	 * Forwards eventData with type 14 and no extras. Unlike handleIntentEvent, nothing here
	 * catches exceptions.
	 */
	public static void reportEvent(Context context, Object eventData) {

		JCoreManager.onEvent(
				context,
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				14,
				null,
				null,
				eventData);
	}

	public static void addAction(String key, String action) {

		ActionManager.addAction(key, action);
	}

	public static String getStoredStringE(Context context) {

		return cn.jiguang.g.b.a(context, cn.jiguang.g.a.e());
	}

	public static String getStoredStringO(Context context) {

		return cn.jiguang.g.b.b(context, cn.jiguang.g.a.o());
	}

	public static String getStoredStringP(Context context) {

		return cn.jiguang.g.b.a(context, cn.jiguang.g.a.p());
	}

	public static String getAppKeyValue(Context context) {

			return cn.jiguang.deviceinfo.AppInfo.getAppKey(context);
	}

	public static long getStoredLongD(Context context) {

		return cn.jiguang.g.b.a(context, cn.jiguang.g.a.d());
	}

	public static String getChannel(Context context) {

			return cn.jiguang.prefs.PrefsHelper.get(context, cn.jiguang.prefs.ConfigItem.<String>createStringPlainDefault());
	}

	/**
	 * Falls back to DeviceIdStore.obtainId only when the first lookup is null or empty. The
	 * fallback is returned as is, even if empty.
	 */
	public static String getDeviceIdentity(Context context) {

		String deviceId = cn.jiguang.g.b.a(context, cn.jiguang.g.a.a());

		if (TextUtils.isEmpty(deviceId)) {

			deviceId = cn.jiguang.identity2.DeviceIdStore.obtainId(context);
		}

		return deviceId;
	}

	/**
	 * Uses the second lookup only when the first is null or empty.
	 */
	public static String getSecondaryId(Context context){

		String id = cn.jiguang.g.b.a(context, cn.jiguang.g.a.g());

		if (TextUtils.isEmpty(id)) {

			id = cn.jiguang.g.b.a(context, cn.jiguang.g.a.h());
		}

		return id;
	}

	/**
	 * Builds a new map on every call, holding a String, a boxed long and a boxed int.
	 */
	public static Object getStatsMap(Context context) {

		Map<String, Object> statsMap = new HashMap<>();

		String metaSp = cn.jiguang.g.b.a(context, cn.jiguang.g.a.l());
		long metaSpLong = cn.jiguang.g.b.a(context, cn.jiguang.g.a.m()) ;
		int metaSpInt = cn.jiguang.g.b.a(context, cn.jiguang.g.a.n()) ;

		statsMap.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), metaSp);
		statsMap.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), metaSpLong);
		statsMap.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), metaSpInt);
		return statsMap;
	}

	public static int getIntPrefI(Context context) {

			return cn.jiguang.g.b.a(context, cn.jiguang.g.a.i());
	}

	public static boolean checkReportWindow(Context context) {

		Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

		Boolean enable = cn.jiguang.g.b.a(context, cn.jiguang.g.a.D());

		// Only an explicit false closes the window; a null flag counts as enabled.
		if (enable != null && !enable) {

			Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}

		long currentTime = System.currentTimeMillis();

		long expireTime = cn.jiguang.g.b.a(context, cn.jiguang.g.a.C());
		long offsetTime = cn.jiguang.g.b.a(context, cn.jiguang.g.a.A());

		Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + offsetTime + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expireTime);

		// With a positive offset, the window opens once now passes offset plus expire. For
		// example, offset 1000 and expire 500 give true only after time 1500. Without a positive
		// expire, the result is always true.
		if (offsetTime > 0) {

			if (expireTime > 0) {

				return currentTime > offsetTime + expireTime;
			}

			return true;
		} else {

			// With no offset yet, currentTime is passed back under a.A(), the same key offsetTime
			// was read from. This call returns true only when expireTime is not positive.
			cn.jiguang.g.b.a(context, new cn.jiguang.g.a[]{cn.jiguang.g.a.A().a(Long.valueOf(currentTime))});

			return expireTime <= 0;
		}
	}

	public static int getIntPref(Context context) {

		return cn.jiguang.g.b.a(context, cn.jiguang.g.a.n());
	}

	public static long getUid(Context context) {

		return cn.jiguang.prefs.PrefsHelper.get(context, cn.jiguang.prefs.ConfigItem.userId());
	}

	public static String getRegistrationId(Context context) {

		return cn.jiguang.prefs.PrefsHelper.get(context, cn.jiguang.prefs.ConfigItem.registrationId());
	}

	/**
	 * Returns exactly getUid's value.
	 */
	public static long getDeviceId(Context context) {

		return getUid(context);
	}

	public static String getDeviceSecret(Context context) {

		return cn.jiguang.prefs.PrefsHelper.get(context, cn.jiguang.prefs.ConfigItem.deviceToken(false));
	}

	public static String getImei(Context context) {

		return cn.jiguang.info.DeviceInfo.getInstance(context).imei;
	}

	/** OS release, API level and model, as the register packet names the system. */
	public static String getSystemInfo(Context context) {

		// For example, release 13, API 33 and model X give "13,33,X".
		return Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT + "," + Build.MODEL;
	}

	public static String getDeviceTag(Context context) {

		return getSecondaryId(context);
	}

	public static boolean isImsiAllowed(Context context) {

		return cn.jiguang.util2.PackageUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE);
	}

	public static boolean isEnabled(Context context) {

		return cn.jiguang.action2.CoreHelper.isEnabledByCore(context);
	}

	/**
	 * Read and written only inside synchronized getChangedInfo, so the compare and the update
	 * happen together.
	 */
	private static String lastDeviceInfo;

	/** The device info JSON when it changed since it was last asked for, else null. */
	public static synchronized String getChangedInfo(Context context) {

		String current = cn.jiguang.device.DeviceInfo.getDeviceInfo(context);
		// A null value returns null without touching lastDeviceInfo, so a later non-null value
		// still counts as changed. Two calls with the same JSON yield the JSON, then null.
		if (current == null || current.equals(lastDeviceInfo)) {
			return null;
		}
		lastDeviceInfo = current;
		return current;
	}

	/**
	 * Reads cn.jiguang.deviceinfo.DeviceInfo, a different class from the
	 * cn.jiguang.device.DeviceInfo used by getChangedInfo.
	 */
	public static Object getInfo(Context context) {

		return cn.jiguang.deviceinfo.DeviceInfo.getDeviceInfo(context);
	}
}
