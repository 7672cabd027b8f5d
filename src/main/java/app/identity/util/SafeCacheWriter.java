/*
 * Encrypts a value with AesCipher and saves it under key in the named preferences file. It does
 * nothing when a name is empty or the context is null, and any failure is ignored.
 */
package app.identity.util;

import android.content.Context;

import app.crypto2.AesCipher;
import app.network.codec.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class SafeCacheWriter {

	public static synchronized void putSafely(Context context, String fileName, String key, String val) {
		if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(key) || context == null) {
			return;
		}
		try {
			String v = AesCipher.encrypt(AesCipher.getKey(), val);
			Map<String, String> kvs = new HashMap<>();
			kvs.put(key, v);
			PrefsStore.putStrings(context, fileName, kvs);
		} catch (Throwable ignored) {
		}
	}
}
