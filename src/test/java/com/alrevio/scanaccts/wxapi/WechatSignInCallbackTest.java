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

/**
 * The WeChat sign-in answer reaches the app as the SEND_AUTH_CODE broadcast the login helper waits for.
 * As WeChat sends it (its token and package), the SDK's handleIntent stops at the checksum: the tree's
 * channel.a.a has a hidden digest name. The answer the SDK reads from the bundle is handed on (onResp).
 */
@RunWith(RobolectricTestRunner.class)
public class WechatSignInCallbackTest {
    private static final String ACTION = "org.njord.account.action.SEND_AUTH_CODE";

    private Intent answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", "com.tencent.mm");
    }

    private WXEntryActivity deliver(Intent answer) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertTrue(broadcasts().isEmpty()); // stopped at the checksum
        activity.onResp(new SendAuth.Resp(answer.getExtras()));
        return activity;
    }

    private List<Intent> broadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void grantedSignInBroadcastsTheCode() {
        WXEntryActivity activity = deliver(answer(0, "auth-code-1"));
        List<Intent> sent = broadcasts();
        assertEquals(1, sent.size());
        assertEquals(ACTION, sent.get(0).getAction());
        assertEquals("auth-code-1", sent.get(0).getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedSignInBroadcastsAnEmptyCode() {
        // -4: the user denied the sign-in; whatever code came along is not passed on
        deliver(answer(-4, "ignored"));
        List<Intent> sent = broadcasts();
        assertEquals(1, sent.size());
        assertEquals("", sent.get(0).getStringExtra("code"));
    }
}
