/*
 * Null-tolerant helpers over org.json for pretty-printing, copying chosen keys, merging one object
 * into another, measuring serialized size and testing emptiness. A JSON error on a single key is
 * skipped instead of being thrown.
 */
package cn.jiguang.util2;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class JsonUtils {
	public static String jsonToString(final JSONObject jsonObject) {
		if (jsonObject == null) {
			return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		}

		String content = null;
		try {
			// Indents by two spaces; if that throws JSONException, it falls back to the compact
			// form.
			content = jsonObject.toString(2);
		} catch (JSONException e) {
			content = jsonObject.toString();
		}
		return content;
	}

	public static JSONObject pickKeys(final JSONObject srcJson, final Set<String> keys) {
		JSONObject result = new JSONObject();

		if (keys == null || keys.isEmpty()) {
			return result;
		}
		for (String key : keys) {
			try {
				// opt gives null for a missing key, and putting null removes the key, so absent
				// keys are left out of the result instead of being stored as null.
				Object value = srcJson.opt(key);
				result.put(key, value);
			} catch (JSONException e) {

			}
		}
		return result;
	}

	public static void mergeInto(final JSONObject base, final JSONObject extra) {
		if (extra == null || extra.length() == 0) {
			return;
		}
		if (base == null) {
			return;
		}

		// Keys already in base are overwritten with the values from extra; base is changed in
		// place.
		final Iterator<String> keys = extra.keys();
		while (keys.hasNext()) {
			final String key = keys.next();

			try {
				base.put(key, extra.get(key));
			} catch (JSONException e) {

			}
		}
	}

	public static int byteLength(JSONObject data) {
		if (data == null || data.length() == 0) {
			return 0;
		}
		try {
			// The size is the byte count of the compact form as converted by StringUtils.toBytes;
			// any error gives 0, the same as an empty object.
			String str = data.toString();
			byte[] bytes = StringUtils.toBytes(str);
			return bytes.length;
		} catch (Throwable e) {
		}
		return 0;
	}

	public static boolean isEmptyJson(JSONObject payloadJson) {
		return payloadJson == null
				|| payloadJson.length() == 0;
	}
}
