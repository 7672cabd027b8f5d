/*
 * Translates a web close status, which holds a boolean interaction result and an int close type,
 * to and from JSON. The defaults are false and 0 on both sides: absent keys parse to them, and
 * toJson leaves them out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebCloseStatusJsonParser implements JsonParser {
	public static void parseFromJson(WebCloseStatus webCloseStatus, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// optBoolean also accepts the strings "true" and "false" in any case. Any other value, or
		// an absent key, reads as false.
		webCloseStatus.interactSuccess = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		webCloseStatus.closeType = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	public static JSONObject toJson(WebCloseStatus webCloseStatus, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Only true is written. false is left out because parsing an absent key already gives
		// false.
		if (webCloseStatus.interactSuccess) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webCloseStatus.interactSuccess);
		}
		if (webCloseStatus.closeType != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webCloseStatus.closeType);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
		// A JsonModel that is not a WebCloseStatus makes this cast throw ClassCastException.
		parseFromJson((WebCloseStatus) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return toJson((WebCloseStatus) jsonModel, jSONObject);
	}
}
