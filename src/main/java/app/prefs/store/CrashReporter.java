/*
 * Writes single key-value pairs into one private SharedPreferences file whose name is decoded when
 * the class loads. putValue picks the typed Editor setter matching the value's runtime type, then
 * hands the editor to EditorCompat, which saves it through an Editor method found by reflection
 * or, failing that, through commit().
 */
package app.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;

public class CrashReporter {
	/**
	 * Set once in the static initializer, and every putValue call opens the preferences file under
	 * this name.
	 */
	public static final String PREFS_NAME;
	
	public static void putValue(Context context, String keyName, Object value) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof String) {
			edit.putString(keyName, (String) value);
		} else if (value instanceof Integer) {
			edit.putInt(keyName, (Integer) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(keyName, (Boolean) value);
		} else if (value instanceof Float) {
			edit.putFloat(keyName, (Float) value);
		} else if (value instanceof Long) {
			edit.putLong(keyName, (Long) value);
		} else {
			// Other types are stored as their toString() text; a null value matches no branch and
			// throws NullPointerException here.
			edit.putString(keyName, value.toString());
		}
		EditorCompat.persist(edit);
	}

	public static class EditorCompat {
		/**
		 * Resolved once when EditorCompat loads, and a null here means persist always uses
		 * commit().
		 */
		public static final Method editorMethod = findEditorMethod();

		public static Method findEditorMethod() {
			try {
				Class<SharedPreferences.Editor> clazz = SharedPreferences.Editor.class;
				// Looks up a public no-argument Editor method by its decoded name; if the lookup
				// fails, null is returned.
				return clazz.getMethod(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
			} catch (NoSuchMethodException unused) {
				return null;
			}
		}

		// Invokes the looked-up editor method when available; otherwise falls back to commit().
		public static void persist(SharedPreferences.Editor editor) {
			try {
				if (EditorCompat.editorMethod != null) {
					EditorCompat.editorMethod.invoke(editor);
					return;
				}
			} catch (IllegalAccessException | IllegalArgumentException
					| InvocationTargetException unused) {
			}
			// Reached when no method was found or invoking it threw one of the caught exceptions,
			// so the edit is still saved.
			editor.commit();
		}
	}

	static {
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		// Class initialization runs this before any putValue call, so the preferences name is
		// always set by then.
		PREFS_NAME = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
		ByteStringDecoder.decode(new byte[] {}, new byte[] {});
	}
}
