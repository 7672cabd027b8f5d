/*
 * Returns the raw device identifier from DeviceInfoManager's cached record, or a decoded constant
 * when there is no record or its raw value is empty.
 */
package app.deviceid;

import android.content.Context;

import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        DeviceInfo deviceInfo = DeviceInfoManager.getInfo(context);
        if (deviceInfo != null && !StringUtils.isEmpty(deviceInfo.getRawInfo())) {
            return deviceInfo.getRawInfo();
        }
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Deprecated
    public static String getDeviceIdCompat(Context context) {
        // Gives the same result as getDeviceId.
        return getDeviceId(context);
    }

}
