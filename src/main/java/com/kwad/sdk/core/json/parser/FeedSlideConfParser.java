/*
 * Reads and writes the two integer range bounds of a FeedSlideConf through org.json. The static
 * pair does the work, and the JsonParser overrides only cast the generic model and delegate to it.
 * Zero counts as unset in both directions: a bound of 0 is left out on output, and a missing key
 * reads back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class FeedSlideConfParser implements JsonParser {
	public static void parseFeedSlideConf(FeedSlideConf feedslideconf, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		// optInt gives 0 when the key is missing or its value cannot be read as a number, so an
		// absent bound becomes 0 instead of raising.
		feedslideconf.maxRange = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		feedslideconf.minRange = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	public static JSONObject feedSlideConfToJson(FeedSlideConf feedslideconf, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// Writing only non-zero values keeps the round trip stable: with maxRange 0 nothing is
		// written, and parsing that output gives 0 again.
		if (feedslideconf.maxRange != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), feedslideconf.maxRange);
		}
		if (feedslideconf.minRange != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), feedslideconf.minRange);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseFeedSlideConf((FeedSlideConf)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return feedSlideConfToJson((FeedSlideConf)jsonmodel, jsonobject);
	}
}
