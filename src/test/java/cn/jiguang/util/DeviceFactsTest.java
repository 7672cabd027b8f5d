package cn.jiguang.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.api.JCoreInterface;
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

    /** Without a valid app key the core is not ready and nothing is collected. */
    @Test
    public void factsAreWithheldWithoutAValidAppKey() {
        setAppKey(null);
        assertEquals("", DeviceInfo.getBrand());
        setAppKey("not-a-key");
        assertEquals("", DeviceInfo.getManufacturer());
    }
}
