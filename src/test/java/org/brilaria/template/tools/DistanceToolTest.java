package org.brilaria.template.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.main.AppUtils;
import app.main.HeightInputDialog;
import app.result.DistanceActivity;
import app.result.DistanceMeasureActivity;

@RunWith(RobolectricTestRunner.class)
public class DistanceToolTest {

    @Test
    public void theDistanceToolShowsTheDefaultHeightThenStopsAtItsHiddenSensorServiceName() throws Exception {
        ToolsBoxManage.INSTANCE.goSmartMeasureActivity(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DistanceMeasureActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("NullPointerException at app.result.DistanceActivity.initSensor", ToolsBoxTest.stopOf(open));
        // the height (150 cm until one is saved; its unit is a hidden string) was shown before the stop
        assertEquals("150", DistanceActivity.heightText.getText().toString());
    }

    @Test
    public void heightDialogKeepsOnlyAWholeNumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = {false};
        // as DistanceActivity opens it
        Dialog dialog = new HeightInputDialog(host) {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        };
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_height);
        TextView confirm = dialog.findViewById(R.id.btn_confirm);
        assertEquals("150", input.getText().toString());

        input.setText("");
        confirm.performClick();
        input.setText("170.5");
        confirm.performClick();
        assertTrue(dialog.isShowing());
        assertFalse(confirmed[0]);

        input.setText("170");
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed[0]);
        assertEquals(Integer.valueOf(170), AppUtils.get(host, "personal_height", 150));
    }
}
