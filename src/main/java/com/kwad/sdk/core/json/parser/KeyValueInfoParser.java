/*
 * Reads and writes a string key and an int value of a KeyValueInfo through org.json. Each field is
 * handled on its own: the string through optString with "" for a missing key, the int through
 * optInt with 0. On output a field is written only when it is non-empty or non-zero. The overrides
 * cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.data.model.KeyValueInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class KeyValueInfoParser implements JsonParser {
	public static void parseKeyValueInfo(KeyValueInfo keyvalueinfo, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		keyvalueinfo.key = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (keyvalueinfo.key == JSONObject.NULL)
			keyvalueinfo.key = "";
		// The value is read independently of the key, so an entry whose value is missing gives 0
		// even when the key string is present.
		keyvalueinfo.value = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static JSONObject keyValueInfoToJson(KeyValueInfo keyvalueinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// A KeyValueInfo with an empty key but a non-zero value still writes the value alone.
		if (keyvalueinfo.key != null && !keyvalueinfo.key.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), keyvalueinfo.key);
		}
		// A value of 0 is omitted, which parsing restores as 0.
		if (keyvalueinfo.value != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), keyvalueinfo.value);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseKeyValueInfo((KeyValueInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return keyValueInfoToJson((KeyValueInfo)jsonmodel, jsonobject);
	}
}
