/*
 * Reads and writes the two settings of a FullScreenVideoInfo, a boolean switch and an int, through
 * org.json. Only true and non-zero values are written, and parsing fills in false and 0 for
 * missing keys, so default values round-trip as absent keys. The overrides cast the generic model
 * and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class FullScreenVideoInfoParser implements JsonParser {
	public static void parseFullScreenVideoInfo(AdInfo.FullScreenVideoInfo fullscreenvideoinfo, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		// optBoolean gives false for a missing key or for a value that is not a boolean, so the
		// switch stays off unless the JSON turns it on.
		fullscreenvideoinfo.fullScreenEndCardSwitch = jsonobject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
		fullscreenvideoinfo.showLandingPage = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static JSONObject fullScreenVideoInfoToJson(AdInfo.FullScreenVideoInfo fullscreenvideoinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// false is never written, so the output lacks this key whenever the switch is off.
		if (fullscreenvideoinfo.fullScreenEndCardSwitch) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), fullscreenvideoinfo.fullScreenEndCardSwitch);
		}
		// A missing key parses to 0, so skipping 0 here loses nothing on a later parse.
		if (fullscreenvideoinfo.showLandingPage != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), fullscreenvideoinfo.showLandingPage);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseFullScreenVideoInfo((AdInfo.FullScreenVideoInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return fullScreenVideoInfoToJson((AdInfo.FullScreenVideoInfo)jsonmodel, jsonobject);
	}
}
