// Stand-in for the device-id SDK's callback (device.id.DeviceListener): handed the device id once
// a report has been taken.
package device.id;

public interface DeviceListener {
    void handler(String deviceId);
}
