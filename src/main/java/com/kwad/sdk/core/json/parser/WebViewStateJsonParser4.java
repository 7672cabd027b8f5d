/*
 * Maps a web view state to and from JSON. The state holds an int status and two boolean flags,
 * shown and closed. Absent keys parse to 0 or false. toJson writes only the values that differ
 * from those defaults, so parsing its output restores the same state. The JsonParser overrides
 * cast the generic model and delegate to the typed static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewStateJsonParser4 implements JsonParser {
	public static void parseFromJson(WebViewState webViewState, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		// With null JSON the method returns before this point and the state keeps its prior
		// values.
		webViewState.status = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		// Both flags read as false unless the value is a boolean true or the string "true" in any
		// case.
		webViewState.shown = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		webViewState.closed = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	public static JSONObject toJson(WebViewState webViewState, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		if (webViewState.status != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webViewState.status);
		}
		// Each flag is written only when true. An object for a state that is neither shown nor
		// closed carries no flag keys.
		if (webViewState.shown) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webViewState.shown);
		}
		if (webViewState.closed) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), webViewState.closed);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
		// A JsonModel that is not a WebViewState makes this cast throw ClassCastException.
		parseFromJson((WebViewState) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return toJson((WebViewState) jsonModel, jSONObject);
	}
}
