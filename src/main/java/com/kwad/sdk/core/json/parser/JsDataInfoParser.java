/*
 * Moves the single string field of a JsDataInfo into and out of a JSONObject. A missing key parses
 * to "" through optString. Serializing writes the field only when it is neither null nor empty, so
 * an empty value leaves no key behind. The overrides cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.data.JsDataInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class JsDataInfoParser implements JsonParser {
	public static void parseJsDataInfo(JsDataInfo jsdatainfo, JSONObject jsonobject) {
		// A null object is ignored, and data keeps its earlier value.
		if (jsonobject == null)
			return;
		jsdatainfo.data = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (jsdatainfo.data == JSONObject.NULL)
			jsdatainfo.data = "";
	}

	/**
	 * With a null target a new JSONObject is created; otherwise the caller's object gains the key
	 * and is returned.
	 */
	public static JSONObject jsDataInfoToJson(JsDataInfo jsdatainfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		if (jsdatainfo.data != null && !jsdatainfo.data.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jsdatainfo.data);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsDataInfo((JsDataInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return jsDataInfoToJson((JsDataInfo)jsonmodel, jsonobject);
	}
}
