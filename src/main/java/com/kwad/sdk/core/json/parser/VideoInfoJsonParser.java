/*
 * Converts a video description model to and from a JSONObject, field by field. parseFromJson reads
 * each field with the org.json opt getters, so an absent key falls back to a default instead of
 * throwing. toJson writes the fields back and leaves out most of those that still hold their
 * default, which keeps the output compact. Every key name is produced at call time by
 * ByteStringDecoder.decode. The two JsonModel overloads let a caller that holds only the
 * JsonParser interface reach the typed methods through a cast.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class VideoInfoJsonParser implements JsonParser {
	/**
	 * A null JSON object leaves videoInfo unchanged, while a null videoInfo with non-null JSON
	 * fails at the first field assignment. Absent string keys read as an empty string, and absent
	 * int or long keys read as 0.
	 */
	public static void parseFromJson(PhotoInfo.VideoInfo videoInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		videoInfo.videoUrl = jSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		if (videoInfo.videoUrl == JSONObject.NULL) {
			videoInfo.videoUrl = "";
		}
		videoInfo.manifest = jSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		if (videoInfo.manifest == JSONObject.NULL) {
			videoInfo.manifest = "";
		}
		videoInfo.firstFrame = jSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		if (videoInfo.firstFrame == JSONObject.NULL) {
			videoInfo.firstFrame = "";
		}
		videoInfo.duration = jSONObject.optLong(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoInfo.size = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoInfo.width = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoInfo.height = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		// optDouble without a fallback returns NaN, not 0, for an absent or non-numeric key.
		videoInfo.leftRatio = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		videoInfo.topRatio = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		// The width and height ratios use the two-argument optDouble, whose fallback is a Double
		// built from a decoded string. If that string does not parse as a number, the Double
		// constructor throws NumberFormatException.
		videoInfo.widthRatio = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Double(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).doubleValue());
		videoInfo.heightRatio = jSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Double(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).doubleValue());
	}

	/**
	 * Fills the given object, or a new one when it is null, and returns it, so the result can be
	 * added into an existing JSON tree.
	 */
	public static JSONObject toJson(PhotoInfo.VideoInfo videoInfo, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// Null and empty strings are both left out, so parsing the result gives an empty string
		// for either.
		if (videoInfo.videoUrl != null && !videoInfo.videoUrl.equals("")) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.videoUrl);
		}
		if (videoInfo.manifest != null && !videoInfo.manifest.equals("")) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.manifest);
		}
		if (videoInfo.firstFrame != null && !videoInfo.firstFrame.equals("")) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.firstFrame);
		}
		if (videoInfo.duration != 0L) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.duration);
		}
		if (videoInfo.size != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.size);
		}
		if (videoInfo.width != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.width);
		}
		if (videoInfo.height != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.height);
		}
		// Only an exact 0.0 is skipped. NaN compares unequal to 0.0, so it is passed on to
		// putValue.
		if (videoInfo.leftRatio != 0.0D) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.leftRatio);
		}
		if (videoInfo.topRatio != 0.0D) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.topRatio);
		}
		// Unlike the other fields, both ratios are written with no default check, so they appear
		// in every output object.
		JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.widthRatio);
		JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoInfo.heightRatio);
		return jSONObject;
	}

	@Override
	public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
		// Any JsonModel that is not a PhotoInfo.VideoInfo makes this cast throw
		// ClassCastException.
		parseFromJson((PhotoInfo.VideoInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return toJson((PhotoInfo.VideoInfo) jsonModel, jSONObject);
	}
}
