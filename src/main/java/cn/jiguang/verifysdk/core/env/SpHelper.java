/*
 * Stores and reads typed values in a single SharedPreferences file, whose name is decoded and
 * which is opened in mode 0, MODE_PRIVATE. put picks the typed setter from the value's runtime
 * class, using toString for any other type, and then saves through EditorCompat. get picks the
 * typed getter from the class of the default value it is given.
 */
package cn.jiguang.verifysdk.core.env;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;

public class SpHelper {

    public static class EditorCompat {
        /**
         * Looked up once when EditorCompat is initialized. It is null when Editor has no public
         * no-argument method with the decoded name.
         */
        public static final Method saveMethod = findSaveMethod();

        public static Method findSaveMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        // Uses the looked-up editor method when available, otherwise falls back to commit().
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (saveMethod != null) {
                    saveMethod.invoke(editor, new Object[0]);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
            // Reached both when saveMethod is null and when invoking it throws one of the caught
            // exceptions. commit writes synchronously.
            editor.commit();
        }
    }

    public static void put(Context context, String str, Object obj) {
        SharedPreferences.Editor edit = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0).edit();
        if (obj instanceof String) {
            edit.putString(str, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            edit.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof Long) {
            edit.putLong(str, ((Long) obj).longValue());
        } else {
            // A null value reaches this branch and throws NullPointerException at toString.
            edit.putString(str, obj.toString());
        }
        EditorCompat.applyEditor(edit);
    }

    /**
     * A null default, or a type not listed here, returns null without reading the file. For
     * example, get(context, "k", 0L) calls getLong and returns a Long. If the stored value has a
     * different type, SharedPreferences throws ClassCastException.
     */
    public static Object get(Context context, String str, Object obj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        if (obj instanceof String) {
            return sharedPreferences.getString(str, (String) obj);
        }
        if (obj instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(str, ((Integer) obj).intValue()));
        }
        if (obj instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) obj).booleanValue()));
        }
        if (obj instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(str, ((Float) obj).floatValue()));
        }
        if (obj instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(str, ((Long) obj).longValue()));
        }
        return null;
    }
}
