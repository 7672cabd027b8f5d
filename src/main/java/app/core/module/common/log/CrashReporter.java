package app.core.module.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One line of the device-security SDK's error log: when, on which device and app, and what. */
public final class CrashReporter {
    private final String time;
    private final String model;
    private final String packageName;
    private final String sdkName;
    private final String sdkVersion;
    private final String key;
    private final String value;
    private final String id;

    public CrashReporter(String model, String packageName, String sdkName, String sdkVersion, String key, String value, String id) {
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        this.model = model;
        this.packageName = packageName;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.key = key;
        this.value = value;
        this.id = id;
    }

    @Override
    public String toString() {
        return time + "," + model + "," + packageName + "," + sdkName + "," + sdkVersion + "," + key + "," + value + "," + id;
    }
}
