package analytics.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/** Copies one value of an event Bundle into another Bundle under the same key, by its type. */
public final class BundleValueHandler {
    @SuppressWarnings("unchecked")
    public static void handle(String key, Object value, Bundle target, Bundle source) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            target.putString(key, (String) value);
        } else if (value instanceof Integer) {
            target.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            target.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            target.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            target.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            target.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            target.putBundle(key, (Bundle) value);
        } else if (value instanceof String[]) {
            target.putStringArray(key, (String[]) value);
        } else if (value instanceof ArrayList) {
            target.putStringArrayList(key, (ArrayList<String>) value);
        } else if (value instanceof Parcelable) {
            target.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            target.putSerializable(key, (Serializable) value);
        } else {
            target.putString(key, String.valueOf(value));
        }
    }
}
