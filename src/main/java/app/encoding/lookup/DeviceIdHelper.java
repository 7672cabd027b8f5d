package app.encoding.lookup;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.util.codec.ByteStringDecoder;

import app.check.DebugCheck;
import app.device.util.HashUtils;
import app.device.util.PrefsUtils;

/**
 * Helper for managing device identification in configuration maps.
 * Handles device ID generation, storage, and mode-based tracking.
 */
public class DeviceIdHelper {

    /**
     * Generates a new device ID from a hashed random UUID.
     */
    public static String generateId() {
        String uuid = UUID.randomUUID().toString();
        return HashUtils.hashString(uuid);
    }

    /**
     * Builds device-related configuration map with:
     * - a mode designator
     * - a device identifier (auto-generated and persisted)
     * - replaces the device ID when the mode changes
     *
     * @param context Application context
     * @return HashMap containing mode designator and identifier
     */
    public static HashMap<String, String> buildDeviceIdMap(Context context) {
        HashMap<String, String> configMap = new HashMap<>();

        boolean isDevelopmentFlavor = DebugCheck.isDebugMode();

        // Add mode designator
        String deviceModeKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        String deviceModeValue = isDevelopmentFlavor
                ? ByteStringDecoder.decode(new byte[]{110}, new byte[]{})
                : ByteStringDecoder.decode(new byte[]{-29}, new byte[]{});
        configMap.put(deviceModeKey, deviceModeValue);

        // Get previous mode state
        String preferenceKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        boolean previousMode = PrefsUtils.getBoolean(context, preferenceKey, false);

        // Retrieve stored device ID
        String deviceIdKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        String deviceId = PrefsUtils.getString(context, deviceIdKey, null);

        boolean needsUpdate = false;

        // If mode changed, reset device ID
        if (previousMode != isDevelopmentFlavor) {
            deviceId = generateId();
            needsUpdate = true;

            // Store new mode state
            String modePrefKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            PrefsUtils.putBoolean(context, modePrefKey, isDevelopmentFlavor);
        }

        // Generate device ID if not found
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateId();
            needsUpdate = true;
        }

        // Persist updated device ID
        if (needsUpdate) {
            PrefsUtils.putString(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        }

        // Add device ID to configuration map
        String mapKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        configMap.put(mapKey, deviceId);

        return configMap;
    }
}
