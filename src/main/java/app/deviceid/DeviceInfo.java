/*
 * Mutable holder for a device's identifiers and build time, filled by DeviceInfoManager.buildInfo.
 * Every string field starts empty and updateTime starts at 0, so an unset value never reads as
 * null.
 */
package app.deviceid;

public class DeviceInfo {

    /**
     * buildInfo sets this to the same value as fallbackId.
     */
    public String deviceId = "";

    public String secondaryId = "";

    public String fallbackId = "";

    /**
     * Newline-trimmed identifier that DeviceIdProvider returns.
     */
    public String rawInfo = "";

    public void setFallbackId(String fallbackId) {
        this.fallbackId = fallbackId;
    }

    // The checksum is not stored.
    public void setChecksum(long checksum) {
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Milliseconds since the epoch at the time of the build.
     */
    public long updateTime = 0;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getFallbackId() {
        return fallbackId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public String getRawInfo() {
        return rawInfo;
    }

    public void setRawInfo(String rawInfo) {
        this.rawInfo = rawInfo;
    }
}
