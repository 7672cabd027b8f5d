package app.reminder;

import android.content.Context;
import android.content.pm.PackageManager;

import app.encoding.lookup.SdkFacade;

/** The app's own answers for the loading report: the SDK facade and the package manager. */
public class DefaultIntervalPolicy implements ReportSource {

    @Override
    public String getChannel() {
        return SdkFacade.getChannelId();
    }

    @Override
    public int getVersionCode() {
        return SdkFacade.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return SdkFacade.getVersionName();
    }

    @Override
    public long getInstallTime() {
        Context context = SdkFacade.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
