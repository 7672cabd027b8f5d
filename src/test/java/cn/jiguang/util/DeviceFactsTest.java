package cn.jiguang.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.cache.ReportConfig;
import cn.jiguang.internal.JConstants;
import cn.jiguang.policy.ReportPolicy;

/** The device facts the telemetry collects, read from the system as the policy allows them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setAppKey(String key) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        if (key != null) {
            meta.putString(JCoreInterface.APP_KEY_META, key);
        }
        info.applicationInfo.metaData = meta;
    }

    @Before
    public void setUp() {
        JConstants.getAppContext(app);
        JCoreInterface.init(app);
        ReportPolicy.getInstance().reset();
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setManufacturer("Acme Devices");
    }

    @After
    public void tearDown() {
        ReportPolicy.getInstance().reset();
        CoreHelper.setCoreEnabled(true);
    }

    /** With the core set up (app key) and no remote config yet, the basic facts come from the system. */
    @Test
    public void factsComeFromTheSystemOnceTheCoreHasAnAppKey() {
        setAppKey("0123456789abcdef01234567");
        assertEquals("Acme", DeviceInfo.getBrand());
        assertEquals("Acme Devices", DeviceInfo.getManufacturer());
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        assertEquals(m.widthPixels + "" + m.heightPixels, DeviceInfo.getScreenResolution(app));
    }

    /** Without a valid app key the core is not ready and nothing is collected. */
    @Test
    public void factsAreWithheldWithoutAValidAppKey() {
        setAppKey(null);
        assertEquals("", DeviceInfo.getBrand());
        setAppKey("not-a-key");
        assertEquals("", DeviceInfo.getManufacturer());
    }

    /** Once a remote config arrived, only the facts it turns on are collected. */
    @Test
    public void aRemoteConfigWithoutTheFactTurnsItOff() {
        setAppKey("0123456789abcdef01234567");
        ReportConfig other = new ReportConfig();
        other.setId(1900);
        other.setEnabled(true);
        ReportPolicy.getInstance().putConfig(other);
        assertEquals("", DeviceInfo.getBrand());
        assertEquals("", DeviceInfo.getManufacturer());
    }

    /** With the core switched off only the facts kept at priority -1 (brand, ...) are still read. */
    @Test
    public void switchedOffCoreKeepsOnlyPriorityFacts() {
        setAppKey("0123456789abcdef01234567");
        CoreHelper.setCoreEnabled(false);
        assertEquals("Acme", DeviceInfo.getBrand());
        assertEquals("", DeviceInfo.getScreenResolution(app));
    }
}
