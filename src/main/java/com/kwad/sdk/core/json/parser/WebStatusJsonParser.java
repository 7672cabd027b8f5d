/*
 * Reads and writes the single int status of a web status model as JSON, under a key produced by
 * ByteStringDecoder.decode. The JsonParser overrides cast the generic model and delegate to the
 * typed methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebStatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebStatusJsonParser implements JsonParser {
	public static void parseFromJson(WebStatusHandler.WebStatus webStatus, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// An absent or non-numeric status reads as 0, and null JSON leaves the current status
		// unchanged.
		webStatus.status = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	public static JSONObject toJson(WebStatusHandler.WebStatus webStatus, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// A status of 0 is not written, which matches the parse default, so a zero status
		// round-trips as an absent key.
		if (webStatus.status != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webStatus.status);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
		// A JsonModel that is not a WebStatusHandler.WebStatus makes this cast throw
		// ClassCastException.
		parseFromJson((WebStatusHandler.WebStatus) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return toJson((WebStatusHandler.WebStatus) jsonModel, jSONObject);
	}
}
