package com.weldeza.stepcount.mine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevio.scanaccts.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weldeza.stepcount.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.IllegalCharsetNameException;

import app.base.common.user.VipInfoStore;
import app.login.store.AccountStore;
import app.result.IapH5Activity;
import app.result.MainActivity;
import app.result.PermissionViewActivity;
import app.result.ResultListActivity;
import app.result.ViewCacheActivity;
import app.result.WebPageActivity;
import app.ui.privacy.CopyDialog;

/**
 * The Mine tab as MainActivity shows it: its entries open their pages; the pages and sign-ins
 * that need hidden (empty) strings stop there.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private View mine;

    @Before
    public void openTheMineTab() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        main.onTabSelected(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        assertNotNull(mine);
        while (shadowOf(main).getNextStartedActivity() != null) { }
    }

    private String open(int row) {
        mine.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirPagesAndTheVipBadgeFollowsTheVipState() {
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(IapH5Activity.class.getName(), open(R.id.tv_iap));
        assertEquals(IapH5Activity.class.getName(), open(R.id.iv_vip));
        assertEquals(ResultListActivity.class.getName(), open(R.id.rl_result_list));
        assertEquals(ViewCacheActivity.class.getName(), open(R.id.rl_view_cache));
        assertEquals(WebPageActivity.class.getName(), open(R.id.rl_privacy));
        assertEquals(PermissionViewActivity.class.getName(), open(R.id.rl_settings));
        PermissionViewActivity permissions = Robolectric.buildActivity(PermissionViewActivity.class).setup().get();
        RecyclerView rows = permissions.findViewById(com.weldeza.stepcount.wp.R.id.rv_permissions);
        assertTrue(rows.getAdapter().getItemCount() > 0);

        // A recognition type, tapped by a signed-out user, leads to the purchase page.
        RecyclerView types = mine.findViewById(R.id.rv_result_types);
        assertEquals(6, types.getAdapter().getItemCount());
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(0).performClick();
        assertEquals(IapH5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The purchase page loads its start address, a hidden string: no page, no goods.
        IapH5Activity purchase = Robolectric.buildActivity(IapH5Activity.class).setup().get();
        assertEquals("", shadowOf((WebView) purchase.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The copy dialog opens; copying stops on the clipboard service's hidden name.
        mine.findViewById(R.id.tv_copy).performClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy instanceof CopyDialog && copy.isShowing());
        assertThrows(NullPointerException.class, () -> copy.findViewById(R.id.copyLinkButton).performClick());

        // A VIP (as the server's signed answer would record it; set here by the test) has no badge.
        VipInfoStore.setVip(true);
        VipInfoStore.setExpireTime(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
        screen.pause().resume();
        assertEquals(View.GONE, mine.findViewById(R.id.iv_vip).getVisibility());
    }

    @Test
    public void signingInFromTheMineTabStopsOnHiddenNames() {
        // WeChat sign-in: the helper waits for WeChat's answer under a hidden (empty) action, so the
        // answer WXEntryActivity broadcasts (as the SDK hands it over) never reaches it.
        mine.findViewById(R.id.tv_user_name).performClick();
        IntentFilter waiting = null;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver().getClass().getName().startsWith("app.login.LoginHelper")) waiting = w.getIntentFilter();
        }
        assertNotNull(waiting);
        assertEquals("", waiting.getAction(0));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(new SendAuth.Resp(extras));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertFalse(waiting.matchAction(answer.getAction()));
        assertFalse(AccountStore.isLoggedIn());

        // Phone login: the account request's client stops on its hidden charset name.
        assertThrows(IllegalCharsetNameException.class, () -> mine.findViewById(R.id.tv_login).performClick());
        assertFalse(AccountStore.isLoggedIn());
    }
}
