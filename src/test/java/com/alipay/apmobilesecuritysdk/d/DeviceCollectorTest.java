package com.alipay.apmobilesecuritysdk.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;

import com.alipay.apmobilesecuritysdk.storage.DeviceInfoReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The device collector as SecurityInfoCache runs it: every getter is read, but the key names are hidden, so all
 * values land on the one empty key (the last one read, the radio value, stays), and the Wi-Fi record it stores for
 * the next run goes nowhere (store name hidden), so the "stored values fill what the live lookup left empty" rule
 * never gets a stored record.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCollectorTest {

    @Test
    public void valuesCollapseOnTheHiddenKeyAndTheWifiRecordIsNotKept() {
        Context context = RuntimeEnvironment.getApplication();

        Map<String, String> values = c.a(context);

        assertEquals(1, values.size());
        assertEquals(Build.RADIO, values.get(""));
        assertNull(DeviceInfoReader.readDeviceInfo(context));
    }
}
