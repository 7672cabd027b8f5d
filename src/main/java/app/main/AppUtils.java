/*
 * Static helpers for reading the screen width, picking a camera size from a list, and storing
 * typed key-value settings. get and put use one private SharedPreferences file, and put hands its
 * editor to EditorApplier to persist it; putMmkv writes to the MMKV store held by MmkvHolder
 * instead. get and put pick the storage call from the runtime type of the default or value, so a
 * key should be read with the same boxed type it was written with.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Size;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils {
    /**
     * Width of the current display in physical pixels, taken from the context's resource metrics.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Returns the exact width×height match if the list has one, else the entry whose width/height
     * ratio is closest to the target's; an empty list gives null. Example (not vertical): for a
     * 1920×1080 target (ratio 1.78), given 640×480 (1.33) and 1280×720 (1.78), it picks 1280×720.
     * Because the comparison is strict, ties keep the earlier entry.
     */
    public static Size findClosestSize(boolean isVertical, int width, int height, List<Size> list) {
        // 竖直时高度取宽度
        if (isVertical) {
            height = width;
        }

        // 选择尺寸完全相符的分辨率
        for (Size size : list) {
            if (size.getWidth() == width && size.getHeight() == height) {
                return size;
            }
        }

        // 找到宽高比最接近的size
        Size closestSize = null;
        // Starts near the largest float so the first finite difference replaces it.
        float minScale = 3.402823E38F;
        // A height of 0 makes this ratio infinite or NaN, so no difference passes the test below
        // and null is returned.
        float scale = (float) width / (float) height;
        for (Size size : list) {
            float itemScale = (float) size.getWidth() / (float) size.getHeight();
            float itemMin = Math.abs(scale - itemScale);
            if (itemMin < minScale) {
                minScale = itemMin;
                closestSize = size;
            }
        }
        return closestSize;
    }

    /**
     * Reads key k from the same file put writes to, choosing the getter by the default's type; a
     * default of any other type, or null, yields null. Reading a key with a default of a different
     * type than the one stored makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String k, Object defaultObject) {
        SharedPreferences prefs = context.getSharedPreferences("fanghe_data", Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return prefs.getString(k, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(k, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(k, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(k, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(k, (Long) defaultObject);
        }
        return null;
    }

    /**
     * Types other than the five boxed primitives are stored as their toString() text, and null is
     * stored as a null string.
     */
    public static void putMmkv(String key, Object value) {
        if (value instanceof String) {
            MmkvHolder.kv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            int intValue = (Integer) value;
            MmkvHolder.kv.encode(key, intValue);
        } else if (value instanceof Boolean) {
            boolean booleanValue = (Boolean) value;
            MmkvHolder.kv.encode(key, booleanValue);
        } else if (value instanceof Float) {
            float floatValue = (Float) value;
            MmkvHolder.kv.encode(key, floatValue);
        } else if (value instanceof Long) {
            long longValue = (Long) value;
            MmkvHolder.kv.encode(key, longValue);
        } else {
            MmkvHolder.kv.encode(key, value == null ? null : value.toString());
        }
    }

    /**
     * Uses the setter that matches v's runtime type, falls back to its toString() text, then
     * persists through EditorApplier.
     */
    public static void put(Context context, String k, Object v) {
        SharedPreferences.Editor editor = context.getSharedPreferences("fanghe_data", Context.MODE_PRIVATE).edit();
        if (v instanceof String) {
            editor.putString(k, (String) v);
        } else if (v instanceof Integer) {
            editor.putInt(k, (Integer) v);
        } else if (v instanceof Boolean) {
            editor.putBoolean(k, (Boolean) v);
        } else if (v instanceof Float) {
            editor.putFloat(k, (Float) v);
        } else if (v instanceof Long) {
            editor.putLong(k, (Long) v);
        } else {
            editor.putString(k, v.toString());
        }
        EditorApplier.apply(editor);
    }

    /**
     * Looks up Editor.apply() by reflection once, when the class loads, and keeps it in
     * applyMethod, or null if it is not found.
     */
    public static class EditorApplier {
        public static final Method applyMethod;

        static {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            applyMethod = method;
        }

        /**
         * Calls the background-writing apply() when it was found and invoking it did not throw;
         * otherwise falls back to the blocking commit().
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException unused2) {
            }
            editor.commit();
        }
    }
}
