/*
 * Locates the app's declared service class and routes actions either to it or to in-process
 * handlers. findServiceName resolves the class once and caches the result, empty string included,
 * in a static field. It first tries an intent-action lookup within the app's own package that must
 * extend JCommonService, then falls back to a scan of declared components. resolvePackageName
 * derives an expected process name from that service, and isMainProcess compares it with the
 * current process. dispatchAction sends through ActionRouter when a service exists and to
 * SdkInitializer otherwise, while forwardAction always hands off to SdkBootstrap with the
 * application context.
 */
package cn.jiguang.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.internal.JConstants;
import cn.jpush.android.service.JCommonService;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.report7.SdkBootstrap;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.PackageUtils;

public class ServiceRouter {
	/**
	 * volatile is required by the double-checked locking in getInstance so other threads never see
	 * a partly constructed instance.
	 */
	public static volatile ServiceRouter instance;
	public static final Object lock = new Object();
	/**
	 * Null means not yet looked up; empty string means looked up with nothing found, which still
	 * stops further lookups.
	 */
	public static String serviceName;
	/**
	 * Null until resolvePackageName first runs, then never recomputed for the life of the process.
	 */
	public static String packageName;

	public static ServiceRouter getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ServiceRouter();
				}
			}
		}

		return instance;
	}

	/**
	 * When a service is found, the cached value is the process that service runs in, not
	 * necessarily the app's package name.
	 */
	public static String resolvePackageName(Context context) {
		if (packageName != null)
			return packageName;

		String serviceName = findServiceName(context);
		String tag;
		String prefix;

		// Without a declared service the app's own package is used
		if (TextUtils.isEmpty(serviceName)) {
			packageName = context.getPackageName();
			tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		} else {
			packageName = PackageUtils.getServiceProcessNameByName(context, serviceName);
			tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		}
		Logger2.debug(tag, prefix + packageName);

		return packageName;
	}

	public static boolean isMainProcess(Context context) {
		String packageName = resolvePackageName(context);
		String procName = PackageUtils.getProcessName(context);
		// Example: with no service found and package com.example.app, only a process named exactly
		// com.example.app returns true.
		return procName.equals(packageName);
	}

	public static String findServiceName(Context context) {
		try {

			if (serviceName != null) {
				return serviceName;
			}

			Intent intent = new Intent();
			intent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			intent.setPackage(context.getPackageName());
			String str = PackageUtils.resolveServiceName(context, intent, "");
			// Class.forName throws for an unknown class; the catch logs it and the component scan
			// below still runs.
			if (!TextUtils.isEmpty(str) && JCommonService.class.isAssignableFrom(Class.forName(str))) {
				serviceName = str;
				Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + serviceName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			}

		} catch (Throwable th) {
			Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);

		}
		// Fall back to any declared component extending JCommonService
		if (TextUtils.isEmpty(serviceName)) {
			ComponentInfo pi = PackageUtils.findComponentInfo(context, context.getPackageName(), JCommonService.class);
			if (pi != null) {
				serviceName = pi.name;
				Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + serviceName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			}
		}

		// Normalizing to an empty string makes later calls return from the cache check without
		// repeating either lookup.
		if (TextUtils.isEmpty(serviceName))
			serviceName = "";

		return serviceName;
	}

	/**
	 * Failures are logged and never rethrown, so callers cannot tell whether the action was
	 * delivered.
	 */
	public void dispatchAction(Context context, String action, Bundle bundle) {
		try {
			Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (bundle == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : bundle.toString()));
			String serviceName = findServiceName(context);
			// With no service class, the action is handled in-process asynchronously instead of
			// being routed to a service.
			if (TextUtils.isEmpty(serviceName))
				SdkInitializer.dispatchAsync(context, action, bundle);
			else
				ActionRouter.getInstance().sendAction(context, serviceName, action, bundle);
		} catch (Throwable e) {
			Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
		}

	}

	public void forwardAction(Context context, String action, Bundle bundle) {
		try {
			Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
				.append(action).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(bundle == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : bundle.toString()).toString());
			// Converts the given context to the application context before handing off, so an
			// activity context is not passed along.
			SdkBootstrap.dispatchAction(JConstants.getAppContext(context), action ,bundle);
		} catch (Throwable e) {
			Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
		}
	}
}
