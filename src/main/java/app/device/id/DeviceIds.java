package app.device.id;

import app.encoding.lookup.SdkFacade;

/** Ids the app is configured with (cloud config values by section and key), with a default. */
public final class DeviceIds {
    public static final DeviceIds instance = new DeviceIds();

    /** Whether the app may read the device's advertising ids (after the permission prompt). */
    public static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public String getValue(String section, String key, String defaultValue) {
        return SdkFacade.getConfig(section + key, defaultValue);
    }
}
