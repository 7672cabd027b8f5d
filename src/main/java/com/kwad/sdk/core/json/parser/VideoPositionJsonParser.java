/*
 * Copies the placement of a video inside a web card between JSON and a model with four double
 * ratio fields and five int fields for margins, size and border radius. Parsing uses opt getters,
 * so absent keys never throw. Serialising writes a field only when it differs from zero. The
 * static typed methods hold the logic, and the JsonParser overrides only cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class VideoPositionJsonParser implements JsonParser {
	/**
	 * With null JSON the position keeps its current values. Absent int keys become 0, while the
	 * double ratios become NaN because optDouble is called without a fallback.
	 */
	public static void parseFromJson(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		videoPosition.leftMarginRation = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoPosition.topMarginRation = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoPosition.widthRation = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoPosition.heightWidthRation = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		// Any numeric JSON value is accepted for the int fields. optInt narrows a double such as
		// 12.7 to 12 and also parses numeric strings such as "12".
		videoPosition.leftMargin = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoPosition.topMargin = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoPosition.width = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoPosition.height = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoPosition.borderRadius = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
	}

	/**
	 * Writes into the given object, or into a fresh one when it is null, and returns that object.
	 * Every field here is conditional, so a position whose fields are all zero adds no keys at
	 * all.
	 */
	public static JSONObject toJson(WebCardVideoPositionHandler.VideoPosition videoPosition, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// The test is a primitive comparison with 0.0, so -0.0 is also skipped while NaN is
		// written.
		if (videoPosition.leftMarginRation != 0.0D) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.leftMarginRation);
		}
		if (videoPosition.topMarginRation != 0.0D) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.topMarginRation);
		}
		if (videoPosition.widthRation != 0.0D) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.widthRation);
		}
		if (videoPosition.heightWidthRation != 0.0D) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.heightWidthRation);
		}
		if (videoPosition.leftMargin != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.leftMargin);
		}
		if (videoPosition.topMargin != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.topMargin);
		}
		if (videoPosition.width != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.width);
		}
		if (videoPosition.height != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.height);
		}
		if (videoPosition.borderRadius != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPosition.borderRadius);
		}
		return jSONObject;
	}

	@Override
	public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
		// A JsonModel of any other type makes this cast throw ClassCastException.
		parseFromJson((WebCardVideoPositionHandler.VideoPosition) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return toJson((WebCardVideoPositionHandler.VideoPosition) jsonModel, jSONObject);
	}
}
