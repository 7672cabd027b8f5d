package analytics.bundle;

import android.os.Bundle;

import java.util.ArrayList;

/** Copies one value of an event bundle into another bundle under its own type. */
public final class BundleValueHandler {
    @SuppressWarnings("unchecked")
    public static void handle(String key, Object value, Bundle target, Bundle source) {
        if (value instanceof String) {
            target.putString(key, (String) value);
        } else if (value instanceof Integer) {
            target.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            target.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            target.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            target.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            target.putBoolean(key, (Boolean) value);
        } else if (value instanceof ArrayList) {
            target.putStringArrayList(key, (ArrayList<String>) value);
        } else if (value instanceof Bundle) {
            target.putBundle(key, (Bundle) value);
        } else if (value != null) {
            target.putString(key, String.valueOf(value));
        }
    }
}
