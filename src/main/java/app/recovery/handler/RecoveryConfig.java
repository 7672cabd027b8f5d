package app.recovery.handler;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.hera.crash.BaseCollector;

import analytics.core.AnalyticsManager;
import app.crash.collector.handler.ActivityLauncher;
import app.encoding.lookup.SdkFacade;

/**
 * The app's answers to the recovery crash handler: its identity from the SDK facade; crash
 * reports are sent (by the service) only once the user agreed to the privacy terms; the handler
 * sits behind the safe-mode check whose rules come from the cloud file; a crash report carries
 * the app and device information of the crash-info collector.
 */
public class RecoveryConfig extends CrashReporter implements ActivityLauncher.LogFileCollector {
    public final Application application;
    public final List<BaseCollector> collectors = new ArrayList<>();

    public RecoveryConfig(Application application) {
        this.application = application;
        collectors.add(new ActivityLauncher(application, this));
    }

    @Override
    public String getChannelId() {
        return SdkFacade.getChannelId();
    }

    @Override
    public String getSessionId() {
        return SdkFacade.getSessionId();
    }

    /** The time of the crash report, in milliseconds. */
    @Override
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getProcessName() {
        return SdkFacade.getProcessName();
    }

    @Override
    public String getAppId() {
        return application.getPackageName();
    }

    @Override
    public String getAppName() {
        return SdkFacade.getAppName();
    }

    @Override
    public String getAppPackageName() {
        return application.getPackageName();
    }

    @Override
    public String getChannels() {
        return SdkFacade.getChannelId();
    }

    @Override
    public String getChannel() {
        return SdkFacade.getChannelId();
    }

    @Override
    public String getVersionName() {
        return SdkFacade.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return SdkFacade.getVersionCode();
    }

    @Override
    public String getUserId() {
        return AnalyticsManager.getInstance().getUserId();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return SdkFacade.isTestMode();
    }

    @Override
    public boolean isCrashReportEnabled() {
        return SdkFacade.isEnabled();
    }

    @Override
    public boolean isReportEnabled() {
        return isCrashReportEnabled();
    }

    @Override
    public boolean shouldWrapHandler() {
        return true;
    }

    @Override
    public app.recovery.api.SafeModeChecker getWrapperTarget() {
        return getSafeModeChecker();
    }

    @Override
    public boolean shouldUseActivity() {
        return false;
    }

    @Override
    public List<BaseCollector> getCollectors() {
        return collectors;
    }
}
