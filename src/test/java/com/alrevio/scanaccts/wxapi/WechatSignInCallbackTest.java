package com.alrevio.scanaccts.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** The WeChat sign-in answer reaches the app as the SEND_AUTH_CODE broadcast the login helper waits for. */
@RunWith(RobolectricTestRunner.class)
public class WechatSignInCallbackTest {
    private static final String ACTION = "org.njord.account.action.SEND_AUTH_CODE";

    private Intent answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent().putExtras(extras);
    }

    private List<Intent> broadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void grantedSignInBroadcastsTheCode() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer(0, "auth-code-1")).create().get();
        List<Intent> sent = broadcasts();
        assertEquals(1, sent.size());
        assertEquals(ACTION, sent.get(0).getAction());
        assertEquals("auth-code-1", sent.get(0).getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedSignInBroadcastsAnEmptyCode() {
        // -4: the user denied the sign-in; whatever code came along is not passed on
        Robolectric.buildActivity(WXEntryActivity.class, answer(-4, "ignored")).create();
        List<Intent> sent = broadcasts();
        assertEquals(1, sent.size());
        assertEquals("", sent.get(0).getStringExtra("code"));
    }
}
