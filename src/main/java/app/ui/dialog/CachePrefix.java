/*
 * Stores and reads single typed values in one private SharedPreferences file, whose name is
 * decoded once when the class loads. get picks the typed getter from the runtime class of the
 * default value. put picks the typed setter from the runtime class of the value, then hands the
 * editor to the nested committer. The committer calls an Editor method found by reflection, or
 * commit() when none was found or the call failed.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;

public class CachePrefix {

    /**
     * Set in the static block below; every get and put opens the same preferences file under this
     * name.
     */
    public static final String PREFS_NAME;

    static {
        // Only the second result is kept; the others are discarded.
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        PREFS_NAME = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The default decides both the type read and the result: a default of 150 reads an int and
     * returns an Integer, and gives 150 when the key is absent. Any other default type, null
     * included, returns null without reading. A key stored under a different type makes the typed
     * getter throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPerfs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sharedPerfs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sharedPerfs.getInt(key, (int) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPerfs.getBoolean(key, (boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPerfs.getFloat(key, (float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPerfs.getLong(key, (long) defaultObject);
        } else return null;
    }

    /**
     * Types other than the five listed are stored as their toString text, so a Double 1.5 is saved
     * as the string "1.5" and reads back only with a String default. A null value reaches toString
     * and throws NullPointerException.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sharedPerf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPerf.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (int) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // The edits stay in the editor and are not persisted until this call.
        EditorCommitter.invokeOrCommit(editor);
    }

    // Invokes an Editor method looked up by reflection, falling back to commit().
    public static class EditorCommitter {
        /**
         * Resolved once, when the nested class is first used; if Editor has no public method of
         * that name, this is null and every call falls back to commit().
         */
        public static final Method editorMethod = findEditorMethod();

        /**
         * When the reflective call succeeds it returns early, so commit() does not also run. When
         * it throws one of the caught exceptions, control falls through to commit(), so the edits
         * are still persisted.
         */
        public static void invokeOrCommit(SharedPreferences.Editor editor) {
            try {
                if (editorMethod != null) {
                    editorMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException | IllegalArgumentException |
                     InvocationTargetException ignored) {
            }
            editor.commit();
        }

        public static Method findEditorMethod() {
            try {
                // getMethod with no parameter types matches only a public method that takes no
                // arguments, which is the form invoke(editor) calls.
                return SharedPreferences.Editor.class.getMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        }
    }
}
