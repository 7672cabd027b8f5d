/*
 * Fills caller-supplied JSONObjects with download, ad-model, device and rule fields for monitoring
 * events. putBaseDownloadInfo writes the download's byte counts and identity plus notification and
 * network state. putAdDownloadInfo and putDownloadProgressInfo call it before adding fields from
 * the ad model that AdDownloadCache finds for the download. Most methods catch failures and print
 * them, so a failing field leaves a partly filled object rather than an exception.
 * putDownloadProgressInfo also changes state: each call raises the model's resume count and saves
 * it through AdStore.
 */
package com.ss.android.downloadlib.installhook;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdStore;
import com.ss.android.socialbase.appdownloader.UnknownSourceHelper;
import com.ss.android.socialbase.appdownloader.AppInfo;
import com.ss.android.socialbase.appdownloader.notification.DownloadPromptHelper;
import com.ss.android.socialbase.appdownloader.check.DeviceEnv;
import com.ss.android.socialbase.appdownloader.check.RomUtils;
import com.ss.android.socialbase.appdownloader.check.RuleChecker;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public class DownloadJsonHelper {
	/**
	 * The base fields are written even when no ad model is found; only the opened flag and the
	 * ad-model fields depend on one.
	 */
	public static void putAdDownloadInfo(DownloadInfo downloadInfo, JSONObject jsonObject) {
		try {
			putBaseDownloadInfo(downloadInfo, jsonObject);
			AdDownloadInfo adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
			if (adModel == null) {
				return;
			}
			// Opened is written as 1 and not opened as 2; the patch flag in putAdModelInfo uses
			// 1/0 instead.
			jsonObject.put(StringDecoder.decode(new byte[]{0x2B, 0x12, 0x1D, 0x14, 0x32, 0x05, 0x23, 0x15, 0x27, 0x3E, 0x26, 0x0E, 0x35, 0x0F, 0x2E, 0x0E, 0x23, 0x05}, new byte[]{}), adModel.isOpened() ? 1 : 2);
			putAdModelInfo(adModel, jsonObject);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Unlike putAdDownloadInfo, nothing at all is written when no ad model exists, not even the
	 * base fields.
	 */
	public static void putDownloadProgressInfo(DownloadInfo downloadInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		AdDownloadInfo adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
		if (adModel == null) {
			return;
		}
		try {
			putBaseDownloadInfo(downloadInfo, jsonObject);
			// Written as the current time minus the model's expire time.
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - adModel.getExpireTime());
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), adModel.getDownloadMode());
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getCurBytes());
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getTotalBytes());
			// The count is raised and persisted before it is written, so the written value
			// includes this call; calling the method twice for one event counts two resumes.
			adModel.incrementResumeCount();
			AdStore.getInstance().saveAdModel(adModel);
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adModel.getResumeCount());
			long totalBytes = downloadInfo.getTotalBytes();
			long curBytes = downloadInfo.getCurBytes();
			double percent = 0;
			// The totalBytes > 0 guard avoids dividing by zero for unknown sizes; e.g. 25 of 100
			// bytes gives 0.25, while a total of 0 leaves 0.
			if (curBytes >= 0 && totalBytes > 0) {
				percent = (double) curBytes / (double) totalBytes;
			}
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), percent);
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getRealStatus());
			long curTime = System.currentTimeMillis();
			long createTime = adModel.getCreateTime();
			// Durations since creation and since display are written only when those timestamps
			// are positive, so unset times add no entry.
			if (createTime > 0) {
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), curTime - createTime);
			}
			long displayTime = adModel.getDisplayTime();
			if (displayTime > 0) {
				jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), curTime - displayTime);
			}
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), adModel.getStatus());
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), adModel.getBgUrl());
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adModel.getOpenCount());
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DownloadPromptHelper.areNotificationsEnabled2() ? 1 : 2);
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getFirstSpeedTime());
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getAllConnectTime());
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getDownloadPrepareTime());
			// Total time adds real download, connect and prepare times; e.g. 800 + 150 + 50 gives
			// 1000.
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * A null downloadInfo is tolerated: the three notification and network flags are still
	 * written. putOpt skips null values, so absent fields add no entry.
	 */
	public static void putBaseDownloadInfo(DownloadInfo downloadInfo, JSONObject jsonObject) {
		try {
			if (downloadInfo != null) {
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getTotalBytes());
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getCurBytes());
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getChunkCount());
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getTitle());
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getNetworkQuality());
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getSavePath());
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getName());
				jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getRealStatus());
				// The model is looked up by download id here, while the other methods pass the
				// DownloadInfo to findAdModel.
				AdDownloadInfo downloadModel = AdDownloadCache.getInstance().getAdModelById(downloadInfo.getId());
				if (downloadModel != null) {
					jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadModel.getExpireTime());
					jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadModel.getDownloadMode());
				}
			}
			// Each of these flags is 1 for true and 2 for false.
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DownloadPromptHelper.areNotificationsEnabled2() ? 1 : 2);
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DownloadUtils.isNetworkConnected(DownloadGlobals.getContext()) ? 1 : 2);
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DownloadUtils.isWifi(DownloadGlobals.getContext()) ? 1 : 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putAdModelInfo(AdDownloadInfo adModel, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		if (adModel ==  null){
			return;
		}
		try {
			// The patch flag uses 1/0, unlike the 1/2 flags elsewhere in this class.
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adModel.shouldDownloadWithPatch() ? 1 : 0);
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adModel.getMimeType());
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public static JSONObject putEventTag(@NonNull JSONObject jsonObject, AdEventModel adEventModel) {
		// adEventModel is dereferenced directly, so it must not be null; its tag is joined with a
		// second string by PackageUtils.joinStrings.
		String tag = PackageUtils.joinStrings(new String[]{adEventModel.getTag(), StringDecoder.decode(new byte[]{}, new byte[]{})});
		PackageUtils.putJsonSafely(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
		return jsonObject;
	}

	// Stores the version code of the package named by RomUtils, keyed by that name with some characters replaced.
	public static JSONObject putRomVersionCode(@NonNull JSONObject jsonObject, AdEventModel adEventModel) {

		PackageUtils.putJsonSafely(jsonObject, RomUtils.getRomVersionName().replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), PackageUtils.getVersionCode(DownloadGlobals.getContext(), RomUtils.getRomVersionName()));
		return jsonObject;
	}

	public static void putDeviceInfo(@NonNull JSONObject jsonObject) {
		try {
			jsonObject.putOpt(StringDecoder.decode(new byte[]{0x6C, 0x6B, 0x76, 0x67, 0x6B, 0x64, 0x7D, 0x55, 0x65, 0x7A, 0x6D, 0x55, 0x72, 0x6F, 0x76, 0x79, 0x6D, 0x65, 0x6A}, new byte[]{}), DeviceEnv.getManufacturer());
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceEnv.getBrand());
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceEnv.getRomVersion());
			// Device flags follow the same 1 for true, 2 for false convention; an exception from
			// any DeviceEnv call stops the remaining fields.
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceEnv.isDeviceSafe(DownloadGlobals.getContext()) ? 1 : 2);
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceEnv.isKnownVendor() ? 1 : 2);
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceEnv.getHardware());
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceEnv.isRestricted(DownloadGlobals.getContext()) ? 1 : 2);
			jsonObject.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceEnv.isRooted() ? 1 : 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rule names come from a JSON array in the per-experiment DownloadSetting. Each rule that
	 * RuleChecker knows is written as its version code joined to its version name, under the rule
	 * name with some characters replaced.
	 */
	public static void putRuleInfo(JSONObject jsonObject, int experimentId) {
		if (jsonObject == null) {
			return;
		}
		DownloadSetting downloadSetting = DownloadSetting.obtain(experimentId);
		JSONArray array = downloadSetting.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (array != null) {
			try {
				// A failure on one entry ends the loop, leaving the rules before it written and
				// skipping the rest.
				for (int i = 0; i < array.length(); i++) {
					String ruleName = array.getString(i);
					AppInfo ruleInfo = RuleChecker.getRule(ruleName);
					if (ruleInfo != null) {
						jsonObject.put(ruleName.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), ruleInfo.getVersionCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ruleInfo.getVersionName());
					}
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}

		// The unknown-source flag is written even when the rule array is missing or its loop
		// failed; any failure here is silently ignored.
		try {
			boolean enabled = UnknownSourceHelper.isUnknownSourceEnabled(DownloadComponentManager.getAppContext());
			jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled ? 1 : 2);
		} catch (Throwable th) {
		}
	}
}
