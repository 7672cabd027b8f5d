package login.root.sdk.flow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.account.core.exception.NotAllowLoginException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.request.form.AppConfig;
import api.request.form.SessionLoader;

import app.account.net.request.callback.ResultCallback;
import app.auth.login.prepare.RequestSender;
import app.auth.session.AccountSdk;
import app.encoding.lookup.SdkFacade;
import app.login.store.AccountStore;
import app.sdk.account.core.data.MessageRecord;

/** The account SDK's rules: allowed login types, empty account or code, the stored account. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    private Application app;

    private static AccountSdkConfig config(int... types) {
        return new AccountSdkConfig() {
            public String getAppId() { return "app-1"; }
            public String getChannelId() { return "test"; }
            public boolean isDebug() { return false; }
            public String getHost() { return "http://127.0.0.1:1"; }
            public String getVersion() { return "1.0"; }
            public Bundle getExtras() { return new Bundle(); }
            public String getDeviceId() { return "device-1"; }
            public String getSign() { return null; }
            public int[] getSupportedTypes() { return types; }
        };
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        AccountSdk.builder = null;
        AccountSdk.getBuilder(app).setConfig(config(9, 11, 8));
    }

    @Test
    public void aLoginTypeTheAppDoesNotOfferIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertNotNull(SessionBridge.Factory.create(activity, 9));
        try {
            SessionBridge.Factory.create(activity, 3); // phone login: not in the app's types
            fail("type 3 was allowed");
        } catch (NotAllowLoginException e) {
            assertEquals(3, e.getLoginType());
        }
    }

    @Test
    public void anEmptyAccountOrCodeIsAnsweredWithoutARequest() {
        final List<String> answers = new ArrayList<>();
        ResultCallback<MessageRecord> callback = new ResultCallback<MessageRecord>() {
            public void onStart() { answers.add("start"); }
            public void onSuccess(MessageRecord result) { answers.add("success"); }
            public void onError(int err, String message) { answers.add("error " + err); }
            public void onFinish() { answers.add("finish"); }
        };
        RequestSender sender = new RequestSender(app);
        sender.sendWithToken("", 9, callback);
        sender.sendWithSecret("", "1234", callback);
        sender.sendUpdate(null, "1234", callback);
        assertEquals(List.of("error -4113", "error -4113", "error -4113"), answers);
    }

    @Test
    public void aLoginWithExtrasEndsItsPreparingWhenTheRequestIsAnswered() throws Exception {
        AccountSdk.builder = null;
        AccountSdk.getBuilder(app).setConfig(config(15));
        final List<String> heard = new ArrayList<>();
        LoginCallback callback = new LoginCallback() {
            public void onLoginFailed(int errorCode, String errorMsg) { heard.add("failed " + errorCode); }
            public void onLoginSuccess(MessageRecord record) { heard.add("success"); }
            public void onPreLogin(int type) { heard.add("login"); }
            public void onPrePrepare(int type) { heard.add("prepare"); }
            public void onPrepareFinish() { heard.add("prepared"); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SessionBridge.Factory.create(activity, 15).start(new Bundle(), callback); // the extras hold no address
        assertEquals(List.of("prepare", "prepared", "failed -1"), heard);
    }

    @Test
    public void theStoredAccountIsSignedInOnlyWithATokenAndUntilItExpires() {
        assertNull(AccountStore.get(app));
        assertFalse(AccountStore.isLogin(app));
        Map<String, String> params = AppConfig.getInstance().getParams();
        AppConfig.getInstance().setParams(new HashMap<>()); // the session answer before an account is stored
        assertNull(new SessionLoader(app).parse(""));
        AppConfig.getInstance().setParams(params);

        MessageRecord record = new MessageRecord();
        record.userId = "u-1";
        record.handle(app, record);
        assertFalse(AccountStore.isLogin(app)); // no token yet

        record.accessToken = "token-1";
        record.expireTime = System.currentTimeMillis() + 60_000;
        record.handle(app, record);
        assertTrue(AccountStore.isLogin(app));
        assertEquals("u-1", AccountStore.get(app).userId);
        assertFalse(AccountStore.get(app).isExpired());

        record.expireTime = System.currentTimeMillis() - 60_000;
        assertTrue(record.isExpired());
    }
}
