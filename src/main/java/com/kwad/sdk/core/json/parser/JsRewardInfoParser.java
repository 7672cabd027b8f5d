/*
 * Moves the single int rewardTime of a JsRewardInfo between the model and a JSONObject. The value
 * is read with optInt and written only when non-zero. The JsonParser overrides cast the generic
 * model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.reward.JsRewardInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class JsRewardInfoParser implements JsonParser {
	public static void parseJsRewardInfo(JsRewardInfo jsrewardinfo, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		// optInt truncates a fractional value, so 2.9 reads as 2, and a missing or non-numeric
		// entry reads as 0.
		jsrewardinfo.rewardTime = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static JSONObject jsRewardInfoToJson(JsRewardInfo jsrewardinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// A rewardTime of 0 produces an object without this key, which parses back to 0.
		if (jsrewardinfo.rewardTime != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jsrewardinfo.rewardTime);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsRewardInfo((JsRewardInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return jsRewardInfoToJson((JsRewardInfo)jsonmodel, jsonobject);
	}
}
