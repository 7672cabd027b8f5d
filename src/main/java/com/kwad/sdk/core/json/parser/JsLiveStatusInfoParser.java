/*
 * Reads and writes the two int settings of a JsLiveStatusInfo. Both are read with optInt and
 * written only when non-zero, so 0 is the implied default on both sides. The interface overrides
 * cast the generic model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.live.JsLiveStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class JsLiveStatusInfoParser implements JsonParser {
	public static void parseJsLiveStatusInfo(JsLiveStatusInfo jslivestatusinfo, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		// optInt gives 0 for a missing key and also accepts a numeric string, so "1" reads as 1.
		jslivestatusinfo.showLiveStatus = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		jslivestatusinfo.showLiveStyle = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * The model must be non-null here, since its fields are read directly; only the target object
	 * may be null.
	 */
	public static JSONObject jsLiveStatusInfoToJson(JsLiveStatusInfo jslivestatusinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// Each setting is checked on its own, so a status of 0 with a style of 2 writes only the
		// style key.
		if (jslivestatusinfo.showLiveStatus != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jslivestatusinfo.showLiveStatus);
		}
		if (jslivestatusinfo.showLiveStyle != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jslivestatusinfo.showLiveStyle);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsLiveStatusInfo((JsLiveStatusInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return jsLiveStatusInfoToJson((JsLiveStatusInfo)jsonmodel, jsonobject);
	}
}
