/*
 * Converts the single nested interaction-info model of a FullScreenInfo. On input the nested JSON
 * object goes to that model's own parseJson; on output the model goes to JsonUtils.putJsonModel.
 * The interface overrides cast the generic model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class FullScreenInfoParser implements JsonParser {
	public static void parseFullScreenInfo(AdMatrixInfo.FullScreenInfo fullscreeninfo, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		// A new AdInteractionInfo replaces any earlier one on every parse of a non-null object,
		// even when the nested key is missing.
		fullscreeninfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
		// optJSONObject gives null when the key is absent or holds a value that is not an object,
		// and that null is passed straight to the nested parser.
		fullscreeninfo.interactionInfo.parseJson(jsonobject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
	}

	public static JSONObject fullScreenInfoToJson(AdMatrixInfo.FullScreenInfo fullscreeninfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// Unlike the scalar writes in the other parsers, no emptiness check guards this one; the
		// nested model is passed as it is.
		JsonUtils.putJsonModel(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), fullscreeninfo.interactionInfo);
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseFullScreenInfo((AdMatrixInfo.FullScreenInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return fullScreenInfoToJson((AdMatrixInfo.FullScreenInfo)jsonmodel, jsonobject);
	}
}
