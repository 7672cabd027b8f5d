/*
 * Partial AppInfo that answers most getters from SdkFacade, leaving device model, build tag and
 * flavor to concrete subclasses.
 */
package app.bootstrap;

import app.encoding.lookup.SdkFacade;

import java.util.List;

abstract public class CrashReporter implements AppInfo {

    /**
     * Version code, version name and debug flag are final, so subclasses cannot replace what
     * SdkFacade reports for them.
     */
    @Override
    public final int getVersionCode() {
        return SdkFacade.getVersionCode();
    }

    @Override
    public final String getVersionName() {
        return SdkFacade.getVersionName2();
    }

    @Override
    public String getChannel() {
        return SdkFacade.getChannelId2();
    }

    @Override
    public final boolean isDebug() {
        return SdkFacade.isTestMode();
    }

    @Override
    public String getAppName() {
        return SdkFacade.getAppName();
    }

    /**
     * Subclasses that carry extra data override this; the base gives an empty string.
     */
    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getProcessName() {
        return SdkFacade.getProcessName();
    }

    @Override
    public List<String> getHosts() {
        return SdkFacade.getHostList();
    }
}
