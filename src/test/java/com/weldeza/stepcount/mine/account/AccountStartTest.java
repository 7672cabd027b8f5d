package com.weldeza.stepcount.mine.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weldeza.stepcount.mine.channel.MineChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.common.user.VipInfoStore;
import app.base.core.privacy.vip.VipSyncManager;
import app.crypto.util.ApiClient;
import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;
import app.ui.agreement2.ListenerHolder;
import app.ui.agreement2.OneKeyLogin;

/** The account chain the app's start joins: the Mine channel served, device params, VIP sync. */
@RunWith(RobolectricTestRunner.class)
public class AccountStartTest {
    @Test
    public void startServesTheMineChannelAndAccountConfigJoinsTheApiClient() {
        assertTrue(ModuleRegistry.find(AccountModule.class) instanceof MineChannel);
        AccountConfig.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertNotNull(ApiClient.paramsProvider.invoke());
        assertNotNull(ListenerHolder.getListener());
    }

    @Test
    public void withoutASignedInAccountVipSyncLeavesTheUserUnpaid() {
        assertFalse(OneKeyLogin.INSTANCE.hasToken());
        VipSyncManager.syncVip(true);
        assertFalse(VipInfoStore.isVip());
    }
}
