package org.n.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.account.core.data.DbProvider;
import org.n.account.equity.impl.CheckEquityResult1;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.net.provider.AccountApiHolder;
import app.auth.session.AccountSdk;
import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;

/** The account SDK's data: nothing in the app calls it yet, and both parts stop on hidden names. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {
    // The login SDK is set up once a process: put back what this test's set-up made.
    @After
    public void forgetTheLoginSdk() {
        AccountApiHolder.instance.set(null);
        AccountSdk.builder = null;
    }

    @Test
    public void theProviderAddressesAndTheEquityParametersStopOnHiddenNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The addresses of the provider the manifest declares have a hidden (empty) scheme.
        assertNull(DbProvider.getCacheUri(app).getScheme());

        // With the login SDK set up as the app's start does, the equity check's parameters are
        // written under hidden (empty) names, so each one overwrites the last.
        ModuleRegistry.get(AccountModule.class).initLoginSdk();
        JSONObject params = new JSONObject();
        CheckEquityResult1.INSTANCE.invoke(params);
        assertEquals(1, params.length());
    }
}
