/*
 * Maps a FeedWebViewInfo to and from a flat JSONObject holding three strings, a long duration and
 * an int type. Parsing copies every field from the object without conditions. Serializing writes a
 * field only when it holds a non-default value, so null or empty strings and zero numbers never
 * appear in the output. The interface overrides cast the generic model and call the static
 * methods, so a model of another class fails with ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class FeedWebViewInfoParser implements JsonParser {
	/**
	 * A null object leaves all five fields as they were instead of resetting them to defaults.
	 */
	public static void parseFeedWebViewInfo(FeedWebViewInfo feedwebviewinfo, JSONObject jsonobject) {
		if (jsonobject == null)
			return;
		// optString returns an empty string for a missing key, so after parsing a non-null object
		// event holds "" rather than null.
		feedwebviewinfo.event = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (feedwebviewinfo.event == JSONObject.NULL)
			feedwebviewinfo.event = "";
		feedwebviewinfo.url = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (feedwebviewinfo.url == JSONObject.NULL)
			feedwebviewinfo.url = "";
		feedwebviewinfo.sceneId = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if(feedwebviewinfo.sceneId == JSONObject.NULL){
			feedwebviewinfo.sceneId = "";
		}
		// optLong reads the duration as a long, so a value past the int range, such as 3000000000
		// ms, is kept whole; a missing key gives 0.
		feedwebviewinfo.durationMs = jsonobject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
		feedwebviewinfo.timeType = jsonobject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * The target object is filled in place and returned, so a caller can merge these keys into an
	 * object that already holds others; a null target is replaced by a fresh object.
	 */
	public static JSONObject feedWebViewInfoToJson(FeedWebViewInfo feedwebviewinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// Both null and "" count as unset; a field parsed from a missing key becomes "", and this
		// check drops it again on output.
		if (feedwebviewinfo.event != null && !feedwebviewinfo.event.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), feedwebviewinfo.event);
		}
		if (feedwebviewinfo.url != null && !feedwebviewinfo.url.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), feedwebviewinfo.url);
		}
		if (feedwebviewinfo.sceneId != null && !feedwebviewinfo.sceneId.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), feedwebviewinfo.sceneId);
		}
		// A duration of 0 cannot be told apart from an absent one, since parsing a missing key
		// also yields 0.
		if (feedwebviewinfo.durationMs != 0L) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), feedwebviewinfo.durationMs);
		}
		if (feedwebviewinfo.timeType != 0) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), feedwebviewinfo.timeType);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseFeedWebViewInfo((FeedWebViewInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return feedWebViewInfoToJson((FeedWebViewInfo)jsonmodel, jsonobject);
	}
}
