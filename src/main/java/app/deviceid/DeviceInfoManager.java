/*
 * Builds one DeviceInfo and caches it. getInfo returns cachedInfo when it is set and otherwise
 * calls buildInfo, which reads the raw identifier from DeviceId and fills the other fields from
 * AppInfo. A null result is stored but not reused, so a failed build is tried again on the next
 * getInfo call.
 */
package app.deviceid;

import android.content.Context;

import java.util.zip.Adler32;

import app.security.cipher.AppInfo;
import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public class DeviceInfoManager {

    public static final Object lock = new Object();

    public static DeviceInfo cachedInfo;

    public static DeviceInfo buildInfo(Context context) {
        if (context == null) return null;
        // The build is guarded by lock, while getInfo synchronizes on the class, so the two use
        // different monitors.
        synchronized (lock) {
            DeviceId deviceId = DeviceId.getInstance(context);
            String rawId = deviceId.deviceId();
            // An empty raw identifier ends the build with null. Only a single trailing newline is
            // removed, so "abc\n\n" becomes "abc\n".
            if (StringUtils.isEmpty(rawId)) return null;
            // Strip a trailing newline
            if (rawId.endsWith("\n"))
                rawId = rawId.substring(0, rawId.length() - 1);
            DeviceInfo deviceInfo = new DeviceInfo();
            long updateAt = System.currentTimeMillis();
            String fallbackId = AppInfo.getId(context);
            deviceInfo.setFallbackId(fallbackId);
            String deviceIdText = fallbackId;
            deviceInfo.setDeviceId(deviceIdText);
            deviceInfo.setUpdateTime(updateAt);
            deviceInfo.setSecondaryId(AppInfo.getAltId(context));
            deviceInfo.setRawInfo(rawId);
            deviceInfo.setChecksum(checksum(deviceInfo));
            return deviceInfo;
        }
    }

    public static long checksum(DeviceInfo deviceInfo) {
        if (deviceInfo == null)
            return 0;
        Object[] args = {
                deviceInfo.getRawInfo(),
                deviceInfo.getFallbackId(),
                deviceInfo.getUpdateTime(),
                deviceInfo.getSecondaryId(),
                deviceInfo.getDeviceId(),
        };
        // Formats the five values in the order of args. An empty result gives 0; otherwise the
        // Adler-32 of the text's default-charset bytes is returned.
        String text = String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), args);
        if (StringUtils.isEmpty(text)) return 0;
        Adler32 checksum = new Adler32();
        checksum.reset();
        checksum.update(text.getBytes());
        return checksum.getValue();
    }

    public static synchronized DeviceInfo getInfo(Context context) {
        DeviceInfo deviceInfo = cachedInfo;
        if (deviceInfo != null) {
            return deviceInfo;
        }
        if (context != null) {
            cachedInfo = buildInfo(context);
            return cachedInfo;
        }
        return null;
    }
}
