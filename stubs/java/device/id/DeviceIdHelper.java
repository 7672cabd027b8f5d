// Stand-in for the device-id SDK's reporter (device.id.DeviceIdHelper). The SDK's server is not
// reachable from the host: reports are kept in memory (newest last) and the listener is handed the
// id this process made for the device.
package device.id;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceIdHelper {
    private static final List<String[]> reports = new ArrayList<>();
    private static String deviceId;

    public static synchronized void report(String testCode, String code) {
        reports.add(new String[]{testCode, code});
    }

    public static void report(Context context, String extra, String version, String code, DeviceListener listener) {
        String id;
        synchronized (DeviceIdHelper.class) {
            reports.add(new String[]{extra, version, code});
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            id = deviceId;
        }
        if (listener != null) {
            listener.handler(id);
        }
    }
}
