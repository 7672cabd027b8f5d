package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrevio.scanaccts.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bolts.Task;

@RunWith(RobolectricTestRunner.class)
public class PayCallbackTest {
    private final List<String> results = new ArrayList<>();

    private final PayListener listener = new PayListener() {
        @Override
        public void onSuccess() {
            results.add("paid");
        }

        @Override
        public void onFailure(String reason) {
            results.add("failed " + reason);
        }
    };

    @After
    public void tearDown() {
        WechatPayHelper.INSTANCE.setListener(null);
    }

    private WXPayEntryActivity openWith(Intent intent) {
        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, intent).create();
        return controller.get();
    }

    @Test
    public void wechatPayAnswerReachesTheWaitingPage() {
        WechatPayHelper.INSTANCE.setListener(listener);
        PayResp resp = new PayResp();
        resp.errCode = -2; // the user backed out of WeChat Pay
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // As WeChat sends it (its token and package), the SDK's handleIntent checks the checksum with the
        // tree's channel.a.a, whose digest name is hidden: it stops there and the page is told nothing.
        WXPayEntryActivity activity = openWith(new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", "com.tencent.mm"));
        assertTrue(results.isEmpty());

        activity.onResp(new PayResp(extras)); // the answer the SDK reads from that bundle
        assertEquals(List.of("failed -2"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayWithAnEmptyAnswerFailsOnce() {
        List<Object> failures = new ArrayList<>();
        AlipayHelper.handleResult(reason -> failures.add(reason), null, null, Task.forResult(Map.of()));
        assertEquals(List.of("返回数据为空"), failures);
    }

    @Test
    public void intentWithoutWechatAnswerPaysNothing() {
        WechatPayHelper.INSTANCE.setListener(listener);
        openWith(new Intent());
        assertTrue(results.isEmpty());
    }

    @Test
    public void wechatPayWithoutTheAppReportsNotInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WechatPayRes res = new WechatPayRes("wxid", "secret", "partner", "prepay", "Sign=WXPay", "n", "1", "s", "MD5", "");
        final String[] seen = {null};
        WechatPayHelper.INSTANCE.pay(activity, res, new PayCallback() {
            @Override
            public void onNotInstalled() {
                seen[0] = "not installed";
            }

            @Override
            public void onError() {
                seen[0] = "error";
            }
        });
        assertEquals("not installed", seen[0]);
        assertNull(WechatPayHelper.INSTANCE.getListener());
    }
}
