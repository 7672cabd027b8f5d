package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

@RunWith(RobolectricTestRunner.class)
public class VerificationSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    private void setAppKey(String key) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        meta.putString(JCoreInterface.APP_KEY_META, key);
        info.applicationInfo.metaData = meta;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Init and pre-login as the app calls them at start: the key check, then the no-SIM answer. */
    @Test
    public void initChecksAppKeyThenPreLoginReportsUnsupportedNetwork() {
        JVerificationInterface.setDebugMode(false);
        JVerificationInterface.init(app, (code, msg) -> results.add("init " + code));
        idle();
        assertEquals("init 8004", results.get(0));
        assertFalse(JVerificationInterface.isInitSuccess());

        JVerificationInterface.preLogin(app, 5000, (code, msg) -> results.add("pre " + code));
        idle();
        assertEquals("pre 2002", results.get(1));

        setAppKey("0123456789abcdef01234567");
        JVerificationInterface.init(app, (code, msg) -> results.add("init " + code));
        idle();
        assertEquals("init 8000", results.get(2));
        assertTrue(JVerificationInterface.isInitSuccess());

        JVerificationInterface.preLogin(app, 5000, (code, msg) -> results.add("pre " + code));
        idle();
        assertEquals("pre 2016", results.get(3));
    }

    /** A malformed key is refused like a missing one. */
    @Test
    public void malformedAppKeyIsRefused() {
        setAppKey("not-a-key");
        JVerificationInterface.init(app, (code, msg) -> results.add("init " + code));
        idle();
        assertEquals("init 8004", results.get(0));
    }

    /** One-click login with the app's page config: without mobile data the login reports 2016. */
    @Test
    public void loginAuthWithoutMobileNetworkReports2016() {
        setAppKey("0123456789abcdef01234567");
        JVerificationInterface.init(app, (code, msg) -> results.add("init " + code));
        idle();
        JVerifyUIConfig config = new JVerifyUIConfig.Builder()
                .setNumberSize(28).setLogBtnHeight(50).setPrivacyText("a", "b")
                .addCustomView(new ImageView(app), true, (context, view) -> results.add("click"))
                .build();
        JVerificationInterface.setCustomUIWithConfig(config, config);
        JVerificationInterface.loginAuth(app, true, (code, content, operator) -> results.add("login " + code),
                new AuthPageEventListener() {
                    @Override
                    public void onEvent(int cmd, String msg) {
                        results.add("event " + cmd);
                    }
                });
        idle();
        assertEquals("[init 8000, login 2016]", results.toString());
    }
}
