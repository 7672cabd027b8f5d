package com.alipay.apmobilesecuritysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.encoding.lookup.SdkFacade;

/** The device-security SDK's token store (f.a) and its server address (b.a). */
@RunWith(RobolectricTestRunner.class)
public class SecurityStoreTest {

    @After
    public void tearDown() {
        SdkFacade.putConfig("security_gateway", "");
        System.clearProperty("vkeyid_file");
    }

    @Test
    public void aTokenIsKeptEncryptedAndReadBackAndNothingIsKeptWithoutAName() {
        Context context = RuntimeEnvironment.getApplication();
        com.alipay.apmobilesecuritysdk.f.a.a(context, "vkeyid_settings", "token", "T-123");

        assertEquals("T-123", com.alipay.apmobilesecuritysdk.f.a.a(context, "vkeyid_settings", "token"));
        String raw = context.getSharedPreferences("vkeyid_settings", Context.MODE_PRIVATE).getString("token", null);
        assertNotEquals("T-123", raw);

        com.alipay.apmobilesecuritysdk.f.a.a(context, "", "token", "T-9");
        assertNull(com.alipay.apmobilesecuritysdk.f.a.a(context, "", "token"));
        assertNull(com.alipay.apmobilesecuritysdk.f.a.a(context, "vkeyid_settings", "other"));

        com.alipay.apmobilesecuritysdk.f.a.a("vkeyid_file", "token", "T-7");
        assertEquals("T-7", com.alipay.apmobilesecuritysdk.f.a.a("vkeyid_file", "token"));
    }

    @Test
    public void aConfiguredServerAddressWinsOverTheModesOwn() {
        com.alipay.apmobilesecuritysdk.b.a gateway = com.alipay.apmobilesecuritysdk.b.a.a();
        gateway.a(1);
        String byMode = gateway.c();

        SdkFacade.putConfig("security_gateway", "http://127.0.0.1:8089/gw");
        assertEquals("http://127.0.0.1:8089/gw", gateway.c());

        SdkFacade.putConfig("security_gateway", "");
        assertEquals(byMode, gateway.c());
    }
}
