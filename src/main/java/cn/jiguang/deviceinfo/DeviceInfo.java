/*
 * Builds a JSON object of device identifiers and caches its serialized form in a static string, so
 * later calls parse that string instead of rebuilding. getDeviceInfo merges fields from the base
 * device-info singleton with the result of an ActionHelper action call. It chooses identifiers in
 * order: list entries first, then the base MAC. A further value is taken from the merged result,
 * then from fallbackId, then from a second action call. saveEnabledFlag persists a boolean from a
 * JSON config into shared preferences and mirrors it in the static enabled field.
 */
package cn.jiguang.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.bridge.ActionHelper;
import cn.jiguang.filelog.Logger2;

public class DeviceInfo {
	/**
	 * Serialized last result; when non-empty, getDeviceInfo returns a freshly parsed copy of it
	 * instead of rebuilding.
	 */
	public static String cachedJson;

	/**
	 * Null until saveEnabledFlag first runs; each call replaces it with a new AtomicBoolean rather
	 * than updating the existing one.
	 */
	public static AtomicBoolean enabled;

	/**
	 * Holds the value from the second action call, including an empty one, and is consulted when
	 * the merged result lacks that identifier.
	 */
	public static String fallbackId;

	/**
	 * Returns null only for a null context; otherwise any Throwable during the build is swallowed
	 * and whatever fields were already put are returned.
	 */
	public static Object getDeviceInfo(Context context) {
		if (context == null)
			return null;

		JSONObject wakeupCache = new JSONObject();

		try {
			// Reuse the previously built result when available
			if (!TextUtils.isEmpty(cachedJson))
				try {
					// If the cached string fails to parse, control falls through to a full
					// rebuild.
					return new JSONObject(cachedJson);
				} catch (Throwable throwable) {
				}
			cn.jiguang.info.DeviceInfo baseDeviceInfo = cn.jiguang.info.DeviceInfo.getInstance(context);
			wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), baseDeviceInfo.imei);
			wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), baseDeviceInfo.model);
			wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), baseDeviceInfo.osVersion);
			// Only a JSONObject result unlocks the extended fields; null or any other type leaves
			// just the three base fields.
			Object extDeviceObj = ActionHelper.invokeAction(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
			String mac = "";
			String mac2 = "";
			if (extDeviceObj instanceof JSONObject) {
				Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

				// getJSONArray throws when the key is absent, and the outer catch then returns the
				// base fields only.
				JSONArray mac3 = ((JSONObject)extDeviceObj).getJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				for (int i = 0; i < mac3.length(); i++){
					JSONObject mac4 = mac3.getJSONObject(i);
					if (mac4 == null){
						continue;
					}

					// The first non-empty entry fills the first slot, later entries the second
					if (TextUtils.isEmpty(mac)) {
						// With non-empty entries A, B, C: A fills the first slot, then B and C
						// both write the second key, so C is what remains.
						mac = mac4.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
						if (!TextUtils.isEmpty(mac))
							wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mac);
					} else {
						mac2 = mac4.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
						if (!TextUtils.isEmpty(mac2)){
							wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mac2);
						}
					}
				}

				// The base MAC is used only when no list entry yielded a value in either slot.
				if (TextUtils.isEmpty(mac) && TextUtils.isEmpty(mac2)){
					wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), baseDeviceInfo.macAddress);
				}

				wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ((JSONObject)extDeviceObj).optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));
				wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ((JSONObject)extDeviceObj).optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ""));

				String oaid = "";
				try {
					// If the nested object is missing, getJSONObject throws and the catch skips
					// the fallbackId check, leaving oaid empty.
					oaid = wakeupCache.getJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

					if (TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(fallbackId)){
						oaid = fallbackId;
					}
				} catch (Throwable throwable) {
				}

				if (TextUtils.isEmpty(oaid)) {
					// Reached only when both earlier sources are empty; the result overwrites
					// fallbackId even when it is empty.
					Object extOaidObj = ActionHelper.invokeAction(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
					if (null != extOaidObj && (extOaidObj instanceof JSONObject)) {
						oaid = ((JSONObject) extOaidObj).optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
						fallbackId = oaid;
						Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
					}
				}

				if (!TextUtils.isEmpty(oaid)) {
					wakeupCache.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
				}

			}

			// Matching the decoded reference string clears the cache so the next call rebuilds;
			// any other result is cached.
			if (wakeupCache.toString().equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
				cachedJson = null;
			} else {
				cachedJson = wakeupCache.toString();
			}
			Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + wakeupCache.toString());
		} catch (Throwable throwable) {
		}

		return wakeupCache;
	}

	/**
	 * Null inputs are logged and ignored; a missing key makes optBoolean yield false.
	 */
	public static void saveEnabledFlag(Context context, JSONObject json){
		if (context == null || json == null){
			Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + context + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + json);
			return;
		}

		final boolean enabledFlag = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

		// apply writes asynchronously, so the static field set next is what in-process readers see
		// immediately.
		context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).edit().putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enabledFlag).apply();
		enabled = new AtomicBoolean(enabledFlag);
		Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enabledFlag);
	}
}
