package app.paste;

import app.bootstrap.CrashReporter;
import app.encoding.lookup.SdkFacade;

/** The label under which the app's analytics report it: the app's own class. */
public final class PasteHostLabel extends CrashReporter {

    @Override
    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    @Override
    public String getBuildTag() {
        return SdkFacade.getVersionName();
    }

    @Override
    public String getFlavor() {
        return SdkFacade.getChannelId();
    }
}
