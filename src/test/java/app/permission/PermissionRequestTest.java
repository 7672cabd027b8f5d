package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.encoding.lookup.SdkFacade;

/** A permission request: held permissions are granted at once, others are asked for on the asking page. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private final List<String> outcome = new ArrayList<>();
    private Application app;

    private final PermissionRequest host = new PermissionRequest() {
        public int getStatus() { return 0; }
        public void onGranted(String[] p) { outcome.add("granted " + String.join(",", p)); }
        public void onRationale(String[] p) { outcome.add("rationale " + String.join(",", p)); }
        public void onDenied(String[] p) { outcome.add("denied " + String.join(",", p)); }
        public void onNeverAskAgain(EventLogger settings) { outcome.add("never"); }
        public void onSingleDenied(EventLogger settings) { outcome.add("single denied"); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
    }

    @Test
    public void heldPermissionIsGrantedWithoutAsking() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionRequester.newInstance(app).setPermissions(new String[]{Manifest.permission.CAMERA}).setHost(host).dispatch();
        assertEquals(List.of("granted " + Manifest.permission.CAMERA), outcome);
    }

    @Test
    public void missingPermissionIsAskedForAndTheRefusalReachesTheHost() {
        PermissionRequester.newInstance(app).setPermissions(new String[]{Manifest.permission.RECORD_AUDIO}).setHost(host).dispatch();
        Intent ask = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(ask);
        assertEquals(PermissionActivityPool.AskActivity.class.getName(), ask.getComponent().getClassName());

        PermissionActivityPool.AskActivity page = Robolectric.buildActivity(PermissionActivityPool.AskActivity.class, ask).create().get();
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied " + Manifest.permission.RECORD_AUDIO), outcome);
    }
}
