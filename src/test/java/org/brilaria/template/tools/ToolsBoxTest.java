package org.brilaria.template.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.result.CompassCameraActivity;
import app.result.ProtractorCameraActivity;
import app.result.SensorAngleActivity;
import app.result.SimpleBackActivity;
import app.result.SoundMeterActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsBoxTest {

    @Test
    public void eachToolButtonOpensItsTool() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ToolsBoxManage.INSTANCE.getDefaultFragment()).commitNow();

        int[] buttons = {R.id.tools_decibel, R.id.tools_gua_hua, R.id.tools_protractor, R.id.tools_ruler, R.id.tools_spirit};
        Class<?>[] tools = {SoundMeterActivity.class, CompassCameraActivity.class, ProtractorCameraActivity.class,
                SimpleBackActivity.class, SensorAngleActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            host.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
        }
    }
}
