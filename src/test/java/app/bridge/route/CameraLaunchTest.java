package app.bridge.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultType;
import com.weldeza.stepcount.wp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.result.HomeTabActivity;
import core.lib.app.state.AppState;

/**
 * Scan home (HomeTabActivity's ScanHomeFragment): a recognition type opens the camera for it through
 * the camera launcher module the app starts (HomeRouter); without a login or a running session the
 * account module's purchase page opens instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLaunchTest {
    @After
    public void endSession() {
        AppState.get().setActive(false);
    }

    private static Activity scanHome() {
        Activity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void eachScanTypeOpensTheCameraWithItsConfig() {
        AppState.get().setActive(false);
        Activity home = scanHome();
        // not logged in, no session: the account module's purchase page
        home.findViewById(R.id.commonScanButton).performClick();
        assertEquals("app.result.IapH5Activity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AppState.get().setActive(true);
        int[] buttons = {R.id.commonScanButton, R.id.multipleBodyItem, R.id.vegetablesItem, R.id.animalItem,
                R.id.redWineItem, R.id.qrCodeItem, R.id.carItem, R.id.logoScanItem};
        ResultType[] types = {ResultType.TYPE_COMMON, ResultType.TYPE_MULTIPLE_BODY, ResultType.TYPE_VEGETABLES,
                ResultType.TYPE_ANIMAL, ResultType.TYPE_RED_WINE, ResultType.TYPE_QR_CODE, ResultType.TYPE_CAR, ResultType.TYPE_LOGO};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent camera = shadowOf(home).getNextStartedActivity();
            assertEquals("app.result.CameraActivity", camera.getComponent().getClassName());
            // HomeRouter puts the config under a hidden key, ""
            assertEquals(types[i], ((CameraConfig) camera.getSerializableExtra("")).getResultPage().getType());
        }
    }

    @Test
    public void theCameraStopsAtItsHiddenDisplayServiceName() {
        Activity home = scanHome();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppState.get().setActive(true);
        home.findViewById(R.id.commonScanButton).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        try {
            Robolectric.buildActivity(app.result.CameraActivity.class, camera).setup();
            throw new AssertionError("the camera screen opened");
        } catch (RuntimeException e) {
            Throwable stop = e;
            while (stop.getCause() != null) stop = stop.getCause();
            // CameraFragment asks getSystemService("") for the DisplayManager and gets null
            assertTrue(stop instanceof NullPointerException);
            assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getMethodName().equals("getDisplayManager")));
        }
    }
}
