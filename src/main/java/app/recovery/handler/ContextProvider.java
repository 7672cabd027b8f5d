/*
 * Contract giving crash handling code the app's identity, version, channel, runtime flags, process
 * name, data collectors, safe-mode checker and Application. It adds these to the launch-package
 * interface of the same simple name.
 */
package app.recovery.handler;

import android.app.Application;

import java.util.List;

import org.hera.crash.BaseCollector;

import app.recovery.api.SafeModeChecker;

public interface ContextProvider extends app.launch.ContextProvider {
    String getVersionName();

    String getAppPackageName();

    String getUserId();

    String getChannel();

    int getVersionCode();

    boolean isEnabled();

    boolean isDebugMode();

    boolean isCrashReportEnabled();

    String getProcessName();

    List<BaseCollector> getCollectors();

    SafeModeChecker getSafeModeChecker();

    Application getApplication();
}
