/*
 * Converts a web error report, holding a URL, an error code, a reason and a status, between JSON
 * and its model. Strings default to empty and ints to 0 when their keys are absent. toJson omits
 * any field still at that default, so a report with nothing set serialises to no keys. The
 * JsonParser overrides cast the generic model and call the typed static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebErrorJsonParser implements JsonParser {
	/**
	 * Null JSON returns at once without touching webErrorInfo, so fields keep whatever they held
	 * before.
	 */
	public static void parseFromJson(WebErrorInfo webErrorInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		webErrorInfo.url = jSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		if (webErrorInfo.url == JSONObject.NULL) {
			webErrorInfo.url = "";
		}
		// optInt coerces a numeric string such as "404" to 404, so a code sent as text still ends
		// up as an int.
		webErrorInfo.errorCode = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		webErrorInfo.errorReason = jSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		if (webErrorInfo.errorReason == JSONObject.NULL) {
			webErrorInfo.errorReason = "";
		}
		webErrorInfo.status = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	/**
	 * Each of the four fields is written only when it differs from its parse default. An omitted
	 * field parses back as an empty string or 0, so a null URL or reason comes back as an empty
	 * string.
	 */
	public static JSONObject toJson(WebErrorInfo webErrorInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (webErrorInfo.url != null && !webErrorInfo.url.equals("")) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webErrorInfo.url);
		}
		if (webErrorInfo.errorCode != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webErrorInfo.errorCode);
		}
		if (webErrorInfo.errorReason != null && !webErrorInfo.errorReason.equals("")) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webErrorInfo.errorReason);
		}
		if (webErrorInfo.status != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webErrorInfo.status);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
		// A JsonModel that is not a WebErrorInfo makes this cast throw ClassCastException.
		parseFromJson((WebErrorInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return toJson((WebErrorInfo) jsonModel, jSONObject);
	}
}
