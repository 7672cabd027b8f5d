/*
 * Reads and writes the three int counters of a JsCountInfo. Each counter is read with optInt,
 * which turns a missing or non-numeric entry into 0, and each is written only when non-zero. A
 * count of 0 and a missing key therefore mean the same thing in either direction. The overrides
 * cast the generic model to JsCountInfo and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.text.JsCountInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class JsCountInfoParser implements JsonParser {
	public static void parseJsCountInfo(JsCountInfo jscountinfo, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		// The three reads are independent, so a bad value under one key gives 0 for that counter
		// without affecting the others.
		jscountinfo.leftCount = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		jscountinfo.rightCount = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		jscountinfo.shownCount = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * When the caller passes an object, these keys are added to it and that same instance is
	 * returned.
	 */
	public static JSONObject jsCountInfoToJson(JsCountInfo jscountinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// A negative count is non-zero and is written; only exactly 0 is skipped.
		if (jscountinfo.leftCount != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jscountinfo.leftCount);
		}
		if (jscountinfo.rightCount != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jscountinfo.rightCount);
		}
		if (jscountinfo.shownCount != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jscountinfo.shownCount);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsCountInfo((JsCountInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return jsCountInfoToJson((JsCountInfo)jsonmodel, jsonobject);
	}
}
