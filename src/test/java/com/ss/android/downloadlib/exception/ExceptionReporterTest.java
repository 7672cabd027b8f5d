package com.ss.android.downloadlib.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionReporterTest {

    @Test
    public void reportedErrorsAreRethrownOnlyInDebuggableBuilds() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ExceptionReporter.getInstance().reportError("download model without id");
        ExceptionReporter.getInstance().reportMessage(false, "not an error");

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ExceptionReporter.getInstance().reportMessage(false, "not an error");
        try {
            ExceptionReporter.getInstance().reportError("download model without id");
            fail("a debuggable build rethrows reported errors");
        } catch (ExceptionWrapper e) {
            assertEquals("download model without id", e.getCause().getMessage());
        } finally {
            app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }
}
