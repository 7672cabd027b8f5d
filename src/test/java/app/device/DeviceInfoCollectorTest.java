package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.encoding.lookup.SdkFacade;
import app.http.client.CachePrefix;
import app.net.body.RequestConfig;
import app.net.body.TrackedRequestBody;

/** The request config (device profile, app info, options) built for a tracked request. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    /** The tree has no TrackedRequestBody subclass: this one answers with fixed values and the given flags. */
    static class Request extends TrackedRequestBody {
        final long flags;

        Request(Context context, long flags) {
            super(context);
            this.flags = flags;
        }

        @Override public CachePrefix createCachePrefix() { return new CachePrefix(flags); }
        @Override public byte[] getPayload() { return new byte[0]; }
        @Override public byte getCipherKey() { return 0; }
        @Override public byte getFormatVersion() { return 1; }
        @Override public String getTag() { return "test"; }
        @Override public byte[] getBodyBytes() { return new byte[0]; }
        @Override public String getToken() { return "tok"; }
        @Override public String getPlatform() { return "android"; }
        @Override public String getAppVersion(Context context) { return "1.0"; }
        @Override public byte[] getSignature() { return new byte[]{1, 2, (byte) 0xab}; }
        @Override public String getNetworkType(Context context) { return "wifi"; }
        @Override public String getCarrier(Context context) { return null; }
        @Override public List<String> getAllowedHosts(Context context) { return null; }
        @Override public String getAppKey() { return "key"; }
        @Override public String getUserAgent(Context context) { return "ua"; }
        @Override public String getBuildType() { return "release"; }
        @Override public List<String> getPermissions(Context context) { return Collections.singletonList("p"); }
        @Override public String getChannel() { return "store"; }
        @Override public String getNetworkName() { return "WIFI"; }
        @Override public String getLocale() { return "zh_CN"; }
        @Override public String getRegion() { return "CN"; }
    }

    @Test
    public void buildsConfigFromRequestAndPackage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        RequestConfig config = DeviceInfoCollector.buildRequestConfig(context, new Request(context, 0));

        // AppInfo's fields hold, in order: device token, user agent, target sdk, build type, signature hex,
        // installer, install/update times, app flags, permissions, network type, channel id, channel
        assertEquals("tok", config.appInfo.manufacturer);
        assertEquals("ua", config.appInfo.model);
        assertEquals(pi.applicationInfo.targetSdkVersion, config.appInfo.sdkVersion);
        assertEquals("release", config.appInfo.deviceId);
        assertEquals(pi.firstInstallTime, config.appInfo.firstInstallTime);
        assertEquals(Collections.singletonList("p"), config.appInfo.abis);
        assertEquals("wifi", config.appInfo.locale);
        assertEquals(SdkFacade.getChannelId(), config.appInfo.timezone);
        assertEquals("store", config.appInfo.userAgent);
        // profile: locale and region from the request
        assertEquals("zh_CN", config.deviceProfile.region);
        assertEquals("CN", config.deviceProfile.package5);
        // no flags: no device id, service name, signature, app flags; network type -1
        assertNull(config.deviceProfile.model);
        assertNull(config.deviceProfile.brand);
        assertNull(config.appInfo.packageName);
        assertEquals(0, config.appInfo.flags);
        assertEquals(-1, config.options.level);
        assertFalse(config.options.enabled);
    }

    @Test
    public void flagBitsSelectFields() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        Request request = new Request(context, 2 | 16 | 512 | 2048);
        request.localPort = 9;

        RequestConfig config = DeviceInfoCollector.buildRequestConfig(context, request);

        // 2: the app's device id (empty here: DeviceId stops on its hidden HMAC name)
        assertEquals(app.deviceid.DeviceIdProvider.getDeviceId(context), config.deviceProfile.model);
        assertEquals(9, config.options.level);                // 16: the connection's network type first
        assertEquals("0102ab", config.appInfo.packageName);   // 512: signature in hex
        assertEquals(1, config.appInfo.flags);                // 2048: system app bit

        request.localPort = 0;                                // 16 without one: the device's network type
        assertEquals(app.time.NetworkUtils.getNetworkCategory(context),
                DeviceInfoCollector.buildRequestOptions(context, request, null).level);
    }

    @Test
    public void missingPackageGivesNoAppInfo() {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public String getPackageName() { return "no.such.app"; }
        };

        RequestConfig config = DeviceInfoCollector.buildRequestConfig(context, new Request(context, 0));

        assertNull(config.appInfo);
        assertEquals("zh_CN", config.deviceProfile.region);
    }
}
