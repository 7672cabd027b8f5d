/*
 * Declares the app, build and runtime details a reporter must supply, from version and channel to
 * process name and host list.
 */
package app.bootstrap;

import java.util.List;

public interface AppInfo {

    String getChannel();

    int getVersionCode();

    String getVersionName();

    String getDeviceModel();

    boolean isDebug();

    String getAppName();

    String getBuildTag();

    String getExtra();

    String getProcessName();

    List<String> getHosts();

    String getFlavor();

}
