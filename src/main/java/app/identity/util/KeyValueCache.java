/*
 * Saves and reads single string values in a named SharedPreferences file through PrefsStore. Each
 * value is encrypted with AesCipher on write and decrypted on read. Both methods lock this class,
 * so a get never overlaps a put made here.
 */
package app.identity.util;

import android.content.Context;

import app.crypto2.AesCipher;
import app.network.codec.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class KeyValueCache {

	public static String get(Context context, String fileName, String key) {
		synchronized (KeyValueCache.class) {
			if (context != null && !StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(key)) {
				try {
					String data = PrefsStore.getString(context, fileName, key, "");
					if (!StringUtils.isEmpty(data)) {
						// A missing key or a stored empty string yields null, as does any
						// decryption failure.
						return AesCipher.decrypt(AesCipher.getKey(), data);
					}
				} catch (Throwable ignored) {
				}
			}
			return null;
		}
	}

	public static void put(Context context, String fileName, String key, String val) {
		synchronized (KeyValueCache.class) {
			if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(key)) {
				return;
			}
			if (context == null) {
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
}
