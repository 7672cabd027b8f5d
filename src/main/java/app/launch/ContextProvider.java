package app.launch;

import android.app.Application;

import java.util.List;

import org.hera.crash.BaseCollector;

import app.recovery.api.SafeModeChecker;

/** What the recovery crash handler asks of the app that installs it. */
public interface ContextProvider {
    Application getApplication();

    String getProcessName();

    String getAppId();

    String getAppName();

    String getAppPackageName();

    String getChannels();

    int getVersionCode();

    /** Whether the handler is put behind the safe-mode check of {@link #getWrapperTarget()}. */
    boolean shouldWrapHandler();

    SafeModeChecker getWrapperTarget();

    boolean isReportEnabled();

    /** Whether a crash report is shown in the upload screen rather than sent by the service. */
    boolean shouldUseActivity();

    List<BaseCollector> getCollectors();
}
