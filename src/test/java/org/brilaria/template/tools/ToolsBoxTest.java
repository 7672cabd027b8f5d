package org.brilaria.template.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.result.CompassCameraActivity;
import app.result.HomeTabActivity;
import app.result.ProtractorCameraActivity;
import app.result.SensorAngleActivity;
import app.result.SimpleBackActivity;
import app.result.SoundMeterActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsBoxTest {

    /** Where starting the screen stops: the exception and the app's frame that asked for it. */
    static String stopOf(Intent intent) throws Exception {
        try {
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            return "runs";
        } catch (RuntimeException e) {
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            for (StackTraceElement frame : root.getStackTrace()) {
                if (frame.getClassName().startsWith("app.")) {
                    return root.getClass().getSimpleName() + " at " + frame.getClassName() + "." + frame.getMethodName();
                }
            }
            return root.toString();
        }
    }

    @Test
    public void eachToolButtonOpensItsToolWhichStopsAtAHiddenColour() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ToolsBoxManage.INSTANCE.getDefaultFragment()).commitNow();

        int[] buttons = {R.id.tools_decibel, R.id.tools_gua_hua, R.id.tools_protractor, R.id.tools_ruler, R.id.tools_spirit};
        Class<?>[] tools = {SoundMeterActivity.class, CompassCameraActivity.class, ProtractorCameraActivity.class,
                SimpleBackActivity.class, SensorAngleActivity.class};
        // the views' default colours are hidden strings (empty): Color.parseColor("") fails as the layout inflates
        String[] stops = {"app.result.TitleBar.<init>", "app.result.DashedAngleView.initAttributes", "app.result.ProtractorView.<init>",
                "app.result.TitleBar.<init>", "app.result.TitleBar.<init>"};
        for (int i = 0; i < buttons.length; i++) {
            host.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
            assertEquals("StringIndexOutOfBoundsException at " + stops[i], stopOf(started));
        }
    }

    @Test
    public void theScanHomeOpensTheSpiritLevelAndAsksForHiddenPermissionsForTheDecibelMeter() throws Exception {
        Activity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(com.weldeza.stepcount.wp.R.id.spiritLevelButton).performClick();
        assertEquals(SensorAngleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the sound meter's permissions are hidden names (empty): the request can never be granted
        home.findViewById(com.weldeza.stepcount.wp.R.id.decibelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertArrayEquals(new String[]{""}, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
