/*
 * Stores and reads AES-encrypted string values in two places: named shared preferences, or a JSON
 * object kept under a name. The JSON object is written both to a system property and to a file on
 * external storage. The Context overloads encrypt a single key into preferences through PrefsStore
 * and decrypt it on read. The String overloads merge a new encrypted entry into the JSON returned
 * by ContextProvider.readFile, and read one entry back from it. Both String overloads lock on the
 * class, so a read-modify-write of the JSON cannot interleave with a read. Every failure is
 * swallowed: writes do nothing and reads return null.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.identity.sdk.core.util.ContextProvider;
import app.identity.util.ExternalFiles;
import app.identity.util.PrefsStore;
import app.crypto2.AesCipher;
import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public class a {

	/**
	 * A null context, or an empty name or key, skips the write without notice; the value itself is
	 * not checked before it is encrypted.
	 */
	public static void a(Context context, String prefsName, String key, String value) {
		if ((StringUtils.isEmpty(prefsName)) || (StringUtils.isEmpty(key)) || (context == null))
			return;
		try {
			String encrypted = AesCipher.encrypt(AesCipher.getKey(), value);
			Map<String, String> values = new HashMap<String, String>();
			values.put(key, encrypted);
			PrefsStore.putStrings(context, prefsName, values);
		} catch (Throwable e) {
		}
	}

	public static String a(Context context, String prefsName, String key) {
		String str;
		if ((context == null) || (StringUtils.isEmpty(prefsName)))
			return null;
		if (StringUtils.isEmpty(key))
			return null;
		try {
			// The name parameter is reused to hold the stored ciphertext. The "" default makes a
			// missing key fall into the empty check below and return null.
			prefsName = PrefsStore.getString(context, prefsName,
					key, "");
			if (StringUtils.isEmpty(prefsName))
				return null;
			str = AesCipher.decrypt(AesCipher.getKey(), prefsName);
		} catch (Throwable e) {
			str = null;
		}
		return str;
	}

	public static void a(String fileName, String key, String value) {
		String content;
		synchronized (a.class) {
			if ((StringUtils.isEmpty(fileName)) || (StringUtils.isEmpty(key)))
				return;
			try {
				// If the existing content is empty or fails to parse, a fresh object is used, so
				// any earlier entries are lost and only this key is saved.
				content = ContextProvider.readFile(fileName);
				JSONObject json = new JSONObject();;
				if (StringUtils.isNotEmpty(content))
					try {
						json = new JSONObject(content);
					} catch (Exception e) {
						json = new JSONObject();
					}
				json.put(key,
						AesCipher.encrypt(AesCipher.getKey(), value));
				String data = json.toString();

				// Keeps the data as the matching system property and in the file on external storage.
				try {
					// A failure here is ignored and the file write below still runs.
					System.setProperty(fileName, data);
				} catch (Throwable e) {
				}
				if (ExternalFiles.isExternalStorageAvailable()) {

					// The relative path is the decoded prefix joined to the name with the platform
					// separator, resolved below against the external storage root.
					fileName = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(File.separator).append(fileName).toString();
					try {
						if (ExternalFiles.isExternalStorageAvailable()) {
							File file = new File(Environment.getExternalStorageDirectory(), fileName);
							// Missing parent directories are created first; FileWriter then
							// replaces the whole file with the merged JSON.
							file.getParentFile().mkdirs();
							try (FileWriter writer = new FileWriter(file)) {
								writer.write(data);
							}
						}
					} catch (Exception ex) {
					}

				}

			} catch (Throwable e) {
			}
			return;
		}
	}

	public static String a(String fileName, String key) {
		synchronized (a.class) {
			if ((StringUtils.isEmpty(fileName)) || (StringUtils.isEmpty(key)))
				return null;
			try {
				fileName = ContextProvider.readFile(fileName);
				if (StringUtils.isEmpty(fileName))
					return null;
				JSONObject json = new JSONObject(fileName);
				// getString throws when the key is absent, and the catch below turns that into a
				// null return.
				fileName = json.getString(key);
				if (StringUtils.isEmpty(fileName))
					return null;
				fileName = AesCipher.decrypt(AesCipher.getKey(), fileName);
				return fileName;
			} catch (Throwable e) {
			}
			return null;
		}
	}
}
