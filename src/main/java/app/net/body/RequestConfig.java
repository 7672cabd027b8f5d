/*
 * Bundles the values for one API request into three nested holders: a device profile, application
 * info and request options. RequestConfig keeps references to the three sub-configs it is given.
 * AppInfo and DeviceProfile fix their fields at construction, while RequestOptions and
 * RequestConfig fields stay public and can be reassigned afterwards. No class here validates its
 * input; each constructor copies arguments straight into fields.
 */
package app.net.body;

import android.content.Context;

import java.util.List;

import app.device.util.SimOperatorInfo;

/**
 * Configuration for an API request, composed of device profile,
 * application info, and request options sub-configs.
 */
public class RequestConfig {

    /** Device profile values. */
    public DeviceProfile deviceProfile;

    /** Application info values. */
    public AppInfo appInfo;

    /** Request options flags. */
    public RequestOptions options;

    /**
     * Constructs a complete request configuration from its three sub-configs.
     *
     * @param deviceProfile device profile
     * @param appInfo       application info
     * @param options       request options
     */
    public RequestConfig(DeviceProfile deviceProfile, AppInfo appInfo, RequestOptions options) {
        // The references are stored as given, with no null checks or copies, so a null sub-config
        // stays null and later changes to a passed RequestOptions show through this config.
        this.deviceProfile = deviceProfile;
        this.appInfo = appInfo;
        this.options = options;
    }

    /**
     * Application and device values.
     */
    public static class AppInfo {
        public final String manufacturer;
        public final String model;
        public final int sdkVersion;
        public final String deviceId;
        public final String packageName;
        public final String osVersion;
        public final long firstInstallTime;
        public final long lastUpdateTime;
        /**
         * Holds the caller's list reference; final fixes the reference only, so anyone holding the
         * same list can still change its contents.
         */
        public final List<String> abis;
        public final short flags;
        public final String locale;
        public final String timezone;
        public final String userAgent;

        /**
         * Each field is filled from the argument named in its assignment below rather than from a
         * same-named parameter, so match call sites to this parameter order before reordering or
         * renaming.
         */
        public AppInfo(
                String manufacturer,
                String model,
                String brand,
                String mode,
                int sdkVersion,
                String deviceId,
                String packageName,
                String versionName,
                long firstInstallTime,
                long lastUpdateTime,
                short screenWidth,
                List<String> abis,
                String locale,
                String timezone,
                String userAgent) {
            this.manufacturer = manufacturer;
            this.model = model;
            this.sdkVersion = sdkVersion;
            this.deviceId = deviceId;
            this.packageName = packageName;
            this.osVersion = versionName;
            this.firstInstallTime = firstInstallTime;
            this.lastUpdateTime = lastUpdateTime;
            this.flags = screenWidth;
            this.abis = abis;
            this.locale = locale;
            this.timezone = timezone;
            this.userAgent = userAgent;
        }
    }

    /**
     * Device profile values; the SIM operator name is read on construction.
     */
    public static class DeviceProfile {
        public final String model;
        public final String brand;
        public final boolean rooted;
        public final byte type;
        public final byte flavor;
        public final String title;
        public final String region;
        public final String package5;
        public final short code;
        public final int code9;
        public final int code2;
        public final boolean code3;
        public final boolean code4;
        /**
         * The short and int arguments are copied unchanged into the short and int fields, so any
         * narrowing of larger values must happen in the caller.
         */
        public DeviceProfile(Context context, String sdkVersion, String lang, boolean debuggable, byte type, byte flavor,
                             String title, String region, String package5, long code5, short code6, int code7, int code8, int code10,
                             String code11, boolean code12, boolean code13, long code18, String code19,
                             String code20) {
            this.model = sdkVersion;
            this.brand = lang;
            this.rooted = debuggable;
            this.type = type;
            this.flavor = flavor;
            this.title = title;
            this.region = region;
            this.package5 = package5;
            this.code = code6;
            this.code9 = code7;
            this.code2 = code8;
            this.code3 = code12;
            this.code4 = code13;
            // Runs on every construction after all fields are set; its return value is not kept in
            // this object.
            SimOperatorInfo.getSimOperatorName();
        }
    }

    /**
     * Request option flags and level.
     */
    public static class RequestOptions {
        /**
         * Unlike the other nested holders, these fields are not final and can be changed after
         * construction.
         */
        public boolean enabled;
        public boolean verbose;
        public int level;

        public RequestOptions(
                String title,
                boolean enabled,
                boolean verbose,
                int level
        ) {
            this.enabled = enabled;
            this.verbose = verbose;
            this.level = level;
        }
    }
}
