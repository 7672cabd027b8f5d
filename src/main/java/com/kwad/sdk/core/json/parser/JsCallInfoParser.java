/*
 * Carries the single string field of a JsCallInfo between the model and a JSONObject. Parsing
 * copies the string, with optString supplying "" for a missing key. Serializing leaves it out when
 * it is null or empty. The interface methods cast and forward to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.call.JsCallInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class JsCallInfoParser implements JsonParser {
	public static void parseJsCallInfo(JsCallInfo jscallinfo, JSONObject jsonobject) {
		// On a null object the existing data is kept unchanged.
		if (jsonobject == null)
			return;
		jscallinfo.data = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (jscallinfo.data == JSONObject.NULL)
			jscallinfo.data = "";
	}

	public static JSONObject jsCallInfoToJson(JsCallInfo jscallinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// Testing for null first keeps equals from being called on a null field.
		if (jscallinfo.data != null && !jscallinfo.data.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jscallinfo.data);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsCallInfo((JsCallInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return jsCallInfoToJson((JsCallInfo)jsonmodel, jsonobject);
	}
}
