package com.weldeza.stepcount.mine.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.mine.R;
import com.weldeza.stepcount.mine.mine.MineVipViewModel;
import com.weldeza.stepcount.mine.net.DataException;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.base.common.user.VipInfoStore;
import app.result.VipOrderActivity;
import app.base.core.privacy.vip.VipSyncManager;
import app.encoding.lookup.SdkFacade;
import app.login.store.AccountStore;
import app.sdk.account.core.data.MessageRecord;
import localserver.VipServer;

/**
 * The VIP server jobs against the local VIP server: each request reaches it, and the reply stops
 * in the client where it reads the reply's text under a hidden (empty) charset name; so no goods,
 * orders or rights come in and nobody becomes VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipServerTest {
    // The VIP code keeps its base URL once read (ApiUrls): one server for the class.
    private static VipServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new VipServer();
        }
        PasteManager.INSTANCE.setHostName(server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theOrderHistoryScreenAsksTheServerAndListsNothing() {
        int before = server.requests().size();
        VipOrderActivity screen = Robolectric.buildActivity(VipOrderActivity.class).setup().get();
        waitFor(() -> server.requests().size() == before + 1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        // an empty page ends the refresh
        new ViewModelProvider(screen).get(MineVipViewModel.class).getOrderListData().setValue(Collections.emptyList());
        assertFalse(((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).isRefreshing());
    }

    @Test
    public void theGoodsListAsksTheServerAndFailsOnItsUnreadableReply() {
        int before = server.requests().size();
        MineVipViewModel vip = new MineVipViewModel();
        vip.loadGoodsList();
        waitFor(() -> Boolean.TRUE.equals(vip.getGoodsLoadFailed().getValue()));
        assertEquals(before + 1, server.requests().size());
        assertNull(vip.getGoodsListData().getValue());
    }

    @Test
    public void theRightsCheckAsksOnlyForASignedInUserAndNoReplyMakesThemVip() {
        int before = server.requests().size();
        VipSyncManager.syncVip(true);
        assertEquals(before, server.requests().size());
        assertFalse(VipInfoStore.isVip());

        MessageRecord account = new MessageRecord();
        account.accessToken = "token-1";
        AccountStore.save(SdkFacade.getContext(), account);
        VipSyncManager.syncVip(true);
        assertEquals(before + 1, server.requests().size());
        assertFalse(VipInfoStore.isVip());
        assertTrue(VipInfoStore.getLastCheckTime() > 0);
    }

    @Test
    public void theServersAnswerIsReceivedButItsTextCannotBeRead() {
        int before = server.requests().size();
        try {
            VipRepo.INSTANCE.loadOrderList(1, 30);
            throw new AssertionError("an order page came in");
        } catch (Exception e) {
            // -997: NetworkManager read the reply (HTTP 200, deflated) but gave no bytes: the
            // charset name it turns the text back into bytes with is a hidden string.
            assertEquals(-997, ((DataException) e).getErrorCode());
        }
        assertEquals(before + 1, server.requests().size());
    }

    @Test
    public void buyingStopsBeforeAnyOrderIsCreated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int before = server.requests().size();
        new MineVipViewModel().buy(activity, 43, "goods-1");
        waitFor(() -> activity.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The network check asks for the connectivity service by a hidden name: no order is sent.
        assertEquals(before, server.requests().size());
        assertFalse(VipInfoStore.isVip());
    }

    @Test
    public void aForgedRightsAnswerMakesNobodyVip() throws Exception {
        JSONObject forged = new JSONObject()
                .put("status", 1)
                .put("expireTime", System.currentTimeMillis() + 20L * 365 * 24 * 60 * 60 * 1000)
                .put("sign", "Zm9yZ2Vk");
        try {
            VipRepo.INSTANCE.parseVipInfo(forged);
            throw new AssertionError("a forged answer was taken");
        } catch (IllegalArgumentException unsigned) {
            // The signed fields are read under hidden (empty) names: nothing is left to check the
            // signature against, and the check refuses.
        }
        assertEquals(0L, VipInfoStore.getExpireTime());
        assertFalse(VipInfoStore.isVip());
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
