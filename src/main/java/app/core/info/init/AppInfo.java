package app.core.info.init;

import app.device.util.ProcessNameHelper;

public class AppInfo {

    public static String getProcessName() {
        return ProcessNameHelper.getName();
    }

}
