/*
 * Routes SDK traffic to a shared map of JDispatchAction plugins keyed by string, and merges their
 * answers into login, registration and version data. getInstance builds the single instance, whose
 * constructor loads the map from ActionManager and registers ServiceHelper, so getInstance must
 * run before any instance method. Incoming packets, timeouts, events and named actions go either
 * to one plugin looked up by key or to every non-null plugin in turn. The "first" plugin chosen by
 * the search methods depends on HashMap iteration order.
 */
package cn.jiguang.cache3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.helper.ServiceHelper;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.internal.JConstants;
import cn.jiguang.protocol.PacketHeader;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.wakeup.WakeManager;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.codec.u936u930u924_2;

public class DispatchManager {

	/**
	 * Guards only the first construction inside getInstance.
	 */
	public static final Object lock = new Object();

	/**
	 * Volatile, so that a thread reading it outside the lock in getInstance sees a fully built
	 * instance.
	 */
	public static volatile DispatchManager instance;

	/**
	 * Static and shared by every caller; each construction replaces it with the map from
	 * ActionManager, and registerAction adds to it.
	 */
	public static HashMap<String, JDispatchAction> actionMap;

	public DispatchManager() {
		// Registration below writes into this same map, so the ServiceHelper plugin becomes
		// visible to anyone holding the map from ActionManager.
		actionMap = ActionManager.getDispatchActionMap();

		Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
				u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + actionMap);
		Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
				u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + actionMap.size());
		// registerAction keeps an existing entry, so a ServiceHelper entry already under this key
		// is not replaced.
		registerAction(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), ServiceHelper.class.getCanonicalName());
	}

	/**
	 * Packs three numeric parts into one int as (a<<16)+(b<<8)+c; parts 2, 1 and 3 give
	 * 131072+256+3 = 131331. A null or empty string gives 0. A part above 255 spills into the next
	 * field.
	 */
	public static int parseVersion(String version) {
		if (TextUtils.isEmpty(version)) {
			return 0;
		}
		String[] strings = version.split(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
		return (Integer.parseInt(strings[0]) << 16) + (Integer.parseInt(strings[1]) << 8) + Integer.parseInt(strings[2]);
	}

	/**
	 * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
	 * and the second check stops two threads that both saw null from building it twice.
	 */
	public static DispatchManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new DispatchManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Returns the first Byte any plugin answers to beforLogin with code 24, or 0 when none answers
	 * with a Byte.
	 */
	public byte getLoginByte(Context context) {
		Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, JDispatchAction> entry = iterator.next();
			JDispatchAction action = entry.getValue();
			if (action != null) {
				Object result = action.beforLogin(context, entry.getKey(), 24,
						u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
				if (result instanceof Byte) {
					return (Byte) result;
				}
			}
		}
		return 0;
	}

	/**
	 * Asks only the plugin registered under cmd; a null answer and a missing plugin both end in
	 * null, each with its own log line.
	 */
	public Object fetchData(Context context, String cmd, int rId) {
		// On SDK version 284 or lower no plugin is asked and the result is always null.
		if (JConstants.SDK_VERSION_INT <= 284) {
			return null;
		}

		JDispatchAction action = actionMap.get(cmd);
		if (action != null) {
			Object result = action.getDataByCmd(context, rId);
			if (result != null) {
				return result;
			} else {
				Logger2.verbose(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
						cmd + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + result
						+ u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + rId);
			}
		} else {
			Logger2.verbose(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					cmd + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
		}
		return null;
	}

	/**
	 * Every non-null plugin sees the event before the broadcast goes out, so a plugin can react
	 * before receivers in the app do.
	 */
	public void dispatchEvent(Context context, int modelType, int event, String tag) {
		for (Map.Entry<String, JDispatchAction> entry : actionMap.entrySet()) {
			JDispatchAction action = entry.getValue();
			if (action != null) {
				action.onEvent(context, entry.getKey(), modelType, event, tag);
			}
		}
		sendStateIntent(context, modelType, event, tag);
	}

	public void dispatchMessage(Context context, PacketHeader header, ByteBuffer buffer) {
		// dispatch to the request cached for serialNo; without one, dispatch by CMD.
		if (header == null) {
			Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
			return;
		}
		// A cached request means this packet answers an earlier send with the same serial number.
		TaskRecord request = RequestCache.getInstance().getRequest(header.serialNo);
		if (request != null) {
			Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + request);
			// Only the plugin that issued the request receives the reply, together with the
			// request's own timestamp.
			JDispatchAction action = actionMap.get(request.dispatchKey);
			if (action != null) {
				action.dispatchMessage(
						context, request.dispatchKey, header.type, header.version, header.serialNo, request.timestamp, buffer);
			}

			// After delivery the serial number goes to CoreManager in a Bundle, so follow-up
			// handling is keyed by serial.
			Bundle bundle = new Bundle();
			bundle.putLong(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), header.serialNo);
			CoreManager.getInstance().dispatchAction(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					bundle);
		} else {
			// With no matching request every plugin that accepts header.type gets the packet, and
			// -1 stands in place of a timestamp.
			Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, JDispatchAction> entry = iterator.next();
				JDispatchAction action = entry.getValue();
				if (action != null && action.isSupportedCMD(entry.getKey(), header.type)) {
					action.dispatchMessage(
							context, entry.getKey(), header.type, header.version, header.serialNo, -1L, buffer);
				}
			}
		}
	}

	/**
	 * Timeouts for the one reserved action name are handled here and never reach a plugin; other
	 * names go to the plugin registered under that name.
	 */
	public void dispatchTimeout(Context context, String action, long serial, int code) {
		if (!TextUtils.isEmpty(action)
				&& action.equals(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
			switch (code) {
				// Codes 30 and 32 are reported to WakeManager and 26 drops the cached action for
				// this serial; any other code for this name is ignored.
				case 30:
				case 32:
					WakeManager.getInstance().onCommandResult(context, code);
					break;
				case 26:
					DispatchCache.getInstance().removeAction(context, serial);
					break;
			}
		} else {
			JDispatchAction jAction = actionMap.get(action);
			if (jAction != null) {
				jAction.dispatchTimeOutMessage(context, action, serial, code);
			} else {
				Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
						u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + action);
			}
		}
	}

	public void dispatchAction(Context context, String action, Bundle bundle) {
		// A null bundle or an empty action name is logged and dropped without calling any plugin.
		if (bundle == null) {
			Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
			return;
		}

		if (TextUtils.isEmpty(action)) {
			Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
			return;
		}

		// Any action name found inside this decoded string is replaced by a single key, so several
		// names reach the same plugin.
		if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).contains(action)) {
			action = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
		}

		JDispatchAction jAction = actionMap.get(action);
		if (jAction == null) {
			Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + action);
			return;
		}
		// The plugin receives a string read from the bundle as well as the whole bundle.
		jAction.onActionRun(context, action,
				bundle.getString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})), bundle);
	}

	/**
	 * 注册交互类
	 */
	public void registerAction(String key, String className) {
		// Builds the plugin by reflection through its no-argument constructor; the first
		// registration under a key wins and later calls are only logged.
		Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
				u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + key
				+ u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + className);
		if (!TextUtils.isEmpty(className)) {
			if (!actionMap.containsKey(key)) {
				try {
					Object action = Class.forName(className).newInstance();
					if (action instanceof JDispatchAction) {
						actionMap.put(key, (JDispatchAction) action);
						Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
								u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + action.getClass().getName());
					} else {
						Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
								u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
					}
				} catch (Throwable e) {
					Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
							u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + className
							+ u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e);
				}
			} else {
				Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
						u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
			}
		}
	}

	/**
	 * Fails on the first plugin whose checkAction is false; a plugin that throws is logged and
	 * counted as passing, and an empty map gives true.
	 */
	public boolean checkAllActions(int flag) {
		for (Map.Entry<String, JDispatchAction> entry : actionMap.entrySet()) {
			JDispatchAction action = entry.getValue();
			if (action != null) {
				try {
					// checkAction runs twice for each plugin, once for this log line and once for
					// the decision below.
					Logger2.debugFile(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
							u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + flag
							+ u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + entry.getKey()
							+ u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
							+ action.checkAction(entry.getKey(), flag));
					if (!action.checkAction(entry.getKey(), flag)) {
						return false;
					}
				} catch (Throwable e) {
					Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
							u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
				}
			}
		}
		return true;
	}

	/**
	 * 获取SDK版本号，根据优先级获取
	 *
	 * @param priority 优先级
	 * @return SDK版本号
	 */
	public String getSdkVersionByPriority(int priority) {
		// Returns the version of the first plugin whose registration priority equals the argument,
		// or an empty string when none matches.
		for (Map.Entry<String, JDispatchAction> entry : actionMap.entrySet()) {
			JDispatchAction action = entry.getValue();
			if (action != null && action.getRegPriority(entry.getKey()) == priority) {
				return action.getSdkVersion(entry.getKey());
			}
		}
		return "";
	}

	/**
	 * 获取登录数据
	 *
	 * @param mContext mContext
	 * @return 登录参数
	 */
	public String getStringBeforeLogin(Context mContext) {
		// Same search as getLoginByte, but takes the first String answer and falls back to an
		// empty string.
		Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, JDispatchAction> entry = iterator.next();
			JDispatchAction action = entry.getValue();
			if (action != null) {
				Object result = action.beforLogin(mContext, entry.getKey(), 24,
						u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
				if (result instanceof String) {
					return (String) result;
				}
			}
		}
		return "";
	}

	/**
	 * 根据交互类的标识获取SDK版本，取不到时返回默认值
	 *
	 * @param cmd  交互类的标识
	 * @param tag  默认版本
	 * @return version
	 */
	public String getSdkVersionOrDefault(String cmd, String tag) {
		// The default tag is returned both when no plugin is registered under cmd and when that
		// plugin reports an empty version.
		JDispatchAction action = actionMap.get(cmd);
		if (action != null) {
			String version = action.getSdkVersion(cmd);
			if (!TextUtils.isEmpty(version)) {
				return version;
			} else {
				Logger2.verbose(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
						cmd + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + version);
			}
		} else {
			Logger2.verbose(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					cmd + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
		}
		return tag;
	}

	/**
	 * Combines every plugin's registration flag with bitwise OR; flags 0x01 and 0x04 give 0x05.
	 */
	public short getRegFlags() {
		short flags = 0;
		Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, JDispatchAction> entry = iterator.next();
			JDispatchAction action = entry.getValue();
			if (action != null) {
				short regFlag = action.getRegFlag(entry.getKey());
				if (regFlag != 0) {
					flags |= regFlag;
				}
			}
		}
		return flags;
	}

	/**
	 * Same OR merge as getRegFlags, over login flags.
	 */
	public short getLoginFlags() {
		short flags = 0;
		Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, JDispatchAction> entry = iterator.next();
			JDispatchAction action = entry.getValue();
			if (action != null) {
				short loginFlag = action.getLoginFlag(entry.getKey());
				if (loginFlag != 0) {
					flags |= loginFlag;
				}
			}
		}
		return flags;
	}

	/**
	 * Keys each plugin's bundle by an int read from it; a missing or non-positive value skips that
	 * bundle, and a repeated value keeps the bundle seen later.
	 */
	public Map<Integer, Bundle> getPInfoMap() {
		Map<Integer, Bundle> map = new HashMap<Integer, Bundle>();
		Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, JDispatchAction> entry = iterator.next();
			JDispatchAction action = entry.getValue();
			Bundle temp = action.getPInfo(entry.getKey());
			if (temp != null) {
				int rId = temp.getInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 0);
				if (rId > 0) {
					map.put(rId, temp);
				}
			}
		}
		return map;
	}

	public String buildRegVersion() {
		String regVersion = "";

		// 取所有的SDK版本
		short maxPriority = 3;
		String version;
		for (Map.Entry<String, JDispatchAction> entry : actionMap.entrySet()) {
			short priority = entry.getValue().getRegPriority(entry.getKey());
			if (maxPriority < priority) {
				maxPriority = priority;
			}
		}
		Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
				u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + maxPriority);
		// One slot per priority from 0 to the maximum; a maximum of 4 gives five slots, and a
		// priority with no plugin leaves its slot empty.
		for (int i = 0; i <= maxPriority; i++) {
			// priority 3 always takes SdkInitializer.logTag
			if (i == 3) {
				regVersion += SdkInitializer.logTag + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
				continue;
			}
			Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, JDispatchAction> entry = iterator.next();
				JDispatchAction action = entry.getValue();
				// Only the first plugin found with this priority adds its version; any others with
				// the same priority are skipped.
				if (action.getRegPriority(entry.getKey()) == i) {
					version = action.getSdkVersion(entry.getKey());
					regVersion += version;
					break;
				}
			}
			regVersion += u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
		}
		// Drops only the last character of the assembled string.
		return regVersion.substring(0, regVersion.length() - 1);
	}

	public String buildLogVersion() {
		// The SDK's own packed version always comes first, ahead of the plugin slots.
		String version = parseVersion(SdkInitializer.logTag) + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
		// Starting at 0 with the loop from 1 means nothing but the leading version appears when no
		// plugin reports a positive log priority.
		short maxPriority = 0;
		for (Map.Entry<String, JDispatchAction> entry : actionMap.entrySet()) {
			short priority = entry.getValue().getLogPriority(entry.getKey());
			if (maxPriority < priority) {
				maxPriority = priority;
			}
		}
		Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
				u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + maxPriority);
		for (int i = 1; i <= maxPriority; i++) {
			Iterator<Map.Entry<String, JDispatchAction>> iterator = actionMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, JDispatchAction> entry = iterator.next();
				JDispatchAction action = entry.getValue();
				if (action.getLogPriority(entry.getKey()) == i) {
					// Each slot holds a packed number from parseVersion, so version 2, 1, 3
					// appears as 131331 and a missing version as 0.
					version += parseVersion(action.getSdkVersion(entry.getKey()));
					break;
				}
			}
			version += u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
		}
		// Drops only the last character, the same trim as in buildRegVersion.
		return version.substring(0, version.length() - 1);
	}

	private void sendStateIntent(Context context, int modelType, int event, String tag) {
		try {
			String dispatchStateAction = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
			String dispatchEventAction = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});

			Intent intent = null;
			// Model type 0 with event 0 sends the event broadcast carrying the tag; model type -1
			// or 1 sends the state broadcast with false or true; any other pair sends nothing.
			if (modelType == 0 && event == 0) {
				intent = new Intent(dispatchEventAction);
				intent.putExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), tag);
			} else if (modelType == -1 || modelType == 1) {
				intent = new Intent(dispatchStateAction);
				if (modelType == -1) {
					intent.putExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), false);
				} else {
					intent.putExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), true);
				}
			}
			if (intent != null) {
				String pkgName = context.getPackageName();
				// Setting both category and package to this app's name keeps the broadcast inside
				// the app.
				intent.addCategory(pkgName);
				intent.setPackage(pkgName);
				PackageUtils.sendBroadcastSafely(context, intent);
			}
		} catch (Throwable e) {
			Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
					u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + e.getMessage());
		}
	}

}
