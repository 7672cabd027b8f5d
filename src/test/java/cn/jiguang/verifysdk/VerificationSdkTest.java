package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;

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
}
