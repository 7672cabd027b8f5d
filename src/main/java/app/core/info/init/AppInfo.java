package app.core.info.init;

import app.device.util.ProcessNameHelper;

public class AppInfo {

    public static String getProcessName() {
        return ProcessNameHelper.getProcessName();
    }

    /** Cache files of this process start with its name. */
    public static String getCachePrefix() {
        return getProcessName();
    }

}
