/*
 * Gathers facts about the app, the network and the device into a RequestConfig made of three
 * parts, each built by its own method. Every builder reads the CachePrefix from the
 * TrackedRequestBody and collects an item only when that item's bit is set. Otherwise the item
 * keeps a fixed default such as 0, -1, false, null or a decoded string. buildRequestConfig passes
 * null Properties, and none of the builders read that argument. Several lookups that can throw
 * swallow the exception and keep their default.
 */
package app.device;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Calendar;
import java.util.List;
import java.util.Properties;

import app.util.codec.ByteStringDecoder;

import app.http.client.CachePrefix;
import app.net.body.RequestConfig;
import app.net.body.RequestConfig.AppInfo;
import app.net.body.RequestConfig.DeviceProfile;
import app.net.body.RequestConfig.RequestOptions;
import app.net.body.TrackedRequestBody;
import app.encoding.lookup.SdkFacade;
import app.time.NetworkUtils;
import app.device.util.PermissionUtils;
import app.device.util.DeviceState;
import app.device.util.HexUtils;
import app.device.util.IntentUtils;
import app.device.util.PackageInfoHelper;
import app.device.util.ServiceLinker;

public class DeviceInfoCollector {
    public static RequestConfig buildRequestConfig(Context context, TrackedRequestBody trackedRequestBody) {
        // buildAppInfo returns null when the app's own PackageInfo cannot be read, and that null
        // is passed into the RequestConfig as it is.
        return new RequestConfig(buildDeviceProfile(context, trackedRequestBody, (Properties) null), buildAppInfo(context, trackedRequestBody, (Properties) null), buildRequestOptions(context, trackedRequestBody, (Properties) null));
    }

    public static AppInfo buildAppInfo(Context context, TrackedRequestBody trackedRequestBody, Properties properties) {
        // In this method, bit 512 adds the signature as hex and bit 2048 adds the system and
        // permission flags.
        CachePrefix cachePrefix = trackedRequestBody.cachePrefix();
        String deviceToken = trackedRequestBody.getToken();
        String userAgent = trackedRequestBody.getUserAgent(context);
        String appVersion = trackedRequestBody.getAppVersion(context);
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // In appFlags, bit 0 marks a system app and bit 1 marks that the checked permission is
        // granted. For example, a non-system app holding the permission gets 2.
        short systemFlag = 0;

        PackageInfo packageInfo = null;
        try {
            // Any failure to look up the app's own package is swallowed and leads to the null
            // return below.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        if (packageInfo == null) {
            return null;
        }
        int versionCode = packageInfo.versionCode;
        String buildType = trackedRequestBody.getBuildType();

        String encode = null;
        if (cachePrefix.hasFlag(512)) {
            encode = HexUtils.toHex(trackedRequestBody.getSignature());
        }

        // On an emulator the installer is reported as the empty string instead of being queried.
        String packageInstaller = !CryptoUtils.DeviceInfo.isEmulator() ? packageManager.getInstallerPackageName(packageName) : "";
        short appFlags;
        if (cachePrefix.hasFlag(2048)) {
            // bit 1 is ApplicationInfo.FLAG_SYSTEM
            if ((packageInfo.applicationInfo.flags & 1) != 0) {
                systemFlag = (short) 1;
            }
            appFlags = ContextCompat.checkSelfPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 0
                    ? (short) (systemFlag | 2) : systemFlag;
        } else {
            // When bit 2048 is clear, both flags are reported as 0 whatever the app's state.
            appFlags = 0;
        }
        List<String> permissions = trackedRequestBody.getPermissions(context);
        String networkType = trackedRequestBody.getNetworkType(context);
        String channelId = SdkFacade.getChannelId();
        String channel = trackedRequestBody.getChannel();

        AppInfo res = new AppInfo(deviceToken, userAgent, appVersion, packageName, PackageInfoHelper.getTargetSdkVersion(context), buildType, encode, packageInstaller, packageInfo.firstInstallTime, packageInfo.lastUpdateTime, appFlags, permissions, networkType, channelId, channel);
        return res;
    }

    /**
     * Chooses the check by API level. From 23 up it inspects only the active network, on 21 and 22
     * it looks at every connected network, and on older devices it falls back to matching a prefix
     * of the network name.
     */
    public static boolean isVpn(Context context, String networkName) {
        ConnectivityManager connectivityManager = (ConnectivityManager) IntentUtils.getSystemService(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean vpn = false;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean hasVpnTransport = true;
        // transport 4 is NetworkCapabilities.TRANSPORT_VPN
        if (sdkInt >= 23) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities == null || !networkCapabilities.hasTransport(4)) {
                    hasVpnTransport = false;
                }
                // With no active network the result stays false.
                vpn = hasVpnTransport;
            }
        } else if (sdkInt >= 21) {
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        NetworkCapabilities networkCapabilities2 = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities2 != null) {
                            vpn = networkCapabilities2.hasTransport(4);
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(networkName)) {
            // This branch is reached only below API 21 and only when a network name is known.
            vpn = networkName.startsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return vpn;
    }

    /**
     * Takes the network name from the request body when it is set. Otherwise it uses the active
     * network's type name, but only if the permission check passes. That name is used only by the
     * pre-21 VPN check.
     */
    public static RequestOptions buildRequestOptions(Context context, TrackedRequestBody trackedRequestBody, Properties properties) {
        int networkType = 0;
        CachePrefix cachePrefix = trackedRequestBody.cachePrefix();
        String networkName = trackedRequestBody.getNetworkName();
        if (networkName == null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (ContextCompat.checkSelfPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        networkName = activeNetworkInfo.getTypeName();
                    }
                }
            } catch (Exception e) {
            }
        }
        boolean hasProxy = false;
        // Bit 4 turns on VPN detection, bit 8 proxy detection and bit 16 the network type.
        boolean isVpn = cachePrefix.hasFlag(4) ? isVpn(context, networkName) : false;
        if (cachePrefix.hasFlag(8)) {
            hasProxy = !TextUtils.isEmpty(Proxy.getDefaultHost());
        }
        if (cachePrefix.hasFlag(16)) {
            int localPort = trackedRequestBody.getLocalPort();
            // A nonzero local port from the request body takes priority over the detected network
            // category. When bit 16 is clear, the value is -1.
            if (localPort != 0) {
                networkType = localPort;
            } else {
                networkType = NetworkUtils.getNetworkCategory(context);
            }
        } else {
            networkType = -1;
        }
        int resolvedNetworkType = networkType;

        return new RequestOptions(null, isVpn, hasProxy, resolvedNetworkType);
    }

    public static DeviceProfile buildDeviceProfile(Context context, TrackedRequestBody trackedRequestBody, Properties properties) {
        CachePrefix cachePrefix = trackedRequestBody.cachePrefix();
        String osVersion = null;
        // Bits used here: 2 for the device id, 131072 for the service name, 8192 for the OS
        // release, 262144 for the ADB state, 64 for uptime, and 128 and 256 for the version names
        // of two other packages.
        String uuid = cachePrefix.hasFlag(2) ? app.deviceid.DeviceIdProvider.getDeviceId(context) : null;

        String serviceName = cachePrefix.hasFlag(131072) ? ServiceLinker.serviceName : null;

        // Registering a null receiver returns the current sticky broadcast for the filter without
        // subscribing to it. The returned Intent is not used here.
        context.registerReceiver(null, new IntentFilter(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        String locale = trackedRequestBody.getLocale();
        if (TextUtils.isEmpty(locale)) {
            // Falls back to the first system locale when the request body supplies none.
            locale = LocaleListCompat.getDefault().get(0).toString();
        }
        String region = trackedRequestBody.getRegion();
        long currentTimeMillis = System.currentTimeMillis();
        final Calendar instance = Calendar.getInstance();
        // This is the offset from UTC in minutes at the current moment, including daylight saving
        // time. For example, UTC+5:30 gives 19800000 ms, then 19800 s, then 330.
        short offset = (short) ((instance.getTimeZone().getOffset(instance.getTimeInMillis()) / 1000) / 60);
        int sdkInt = Build.VERSION.SDK_INT;
        if (cachePrefix.hasFlag(8192)) {
            osVersion = Build.VERSION.RELEASE;
        }
        boolean isSupported = cachePrefix.hasFlag(262144) ? PermissionUtils.isAdbEnabled(context) : false;

        // -1 marks uptime as not collected.
        long elapsedRealtime = cachePrefix.hasFlag(64) ? SystemClock.elapsedRealtime() : -1;
        PackageManager packageManager = context.getPackageManager();
        // This decoded default stays in place when bit 128 is clear or the package lookup fails.
        String versionName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        if (cachePrefix.hasFlag(128)) {
            try {
                versionName = packageManager.getPackageInfo(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0).versionName;
            } catch (Throwable ignored) {
            }
        }

        // Same pattern as above, but controlled by bit 256.
        String versionName2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        if (cachePrefix.hasFlag(256)) {
            try {
                versionName2 = packageManager.getPackageInfo(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0).versionName;
            } catch (Throwable ignored) {
            }
        }

        // Several fields get fixed values (false, -1, null) that no bit controls.
        return new DeviceProfile(context, uuid, serviceName, false, (byte) -1, (byte) -1, null, locale, region, currentTimeMillis, offset, -1, -1, sdkInt, osVersion, isSupported, false, elapsedRealtime, versionName, versionName2);
    }
}
