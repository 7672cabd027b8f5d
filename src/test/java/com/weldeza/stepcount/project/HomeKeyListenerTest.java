package com.weldeza.stepcount.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's start (App.onCreate) registers the home-key listener; the one broadcast action it
 * waits for is a hidden (empty) string, which no broadcast of the system carries: the job stops
 * there (AppHomeKeyListener.registerHomeReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyListenerTest {

    @Test
    public void startRegistersTheListenerUnderItsHiddenAction() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = null;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver().getClass().getName().startsWith(AppHomeKeyListener.class.getName())) {
                filter = receiver.getIntentFilter();
            }
        }
        assertEquals(1, filter.countActions());
        assertEquals("", filter.getAction(0));
    }
}
