package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.util.HostnameVerifierImpl;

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

    /** A malformed key is refused like a missing one. */
    @Test
    public void malformedAppKeyIsRefused() {
        setAppKey("not-a-key");
        JVerificationInterface.init(app, (code, msg) -> results.add("init " + code));
        idle();
        assertEquals("init 8004", results.get(0));
    }

    /** The post's host check looks at the server's certificate, not only at the name asked for. */
    @Test
    public void aServerWithoutAVerifiedCertificateIsNotTakenForTheHost() throws Exception {
        SSLSession session = SSLContext.getDefault().createSSLEngine().getSession();
        assertFalse(new HostnameVerifierImpl("verify.example.test").verify("verify.example.test", session));
    }
}
