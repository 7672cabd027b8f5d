/*
 * Maps a video player status, which holds a player type and a behaviour code, to and from JSON.
 * The typed static methods do the work, and the JsonModel overrides only cast and delegate. Key
 * names come from ByteStringDecoder.decode each time they are used.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class VideoPlayerStatusJsonParser implements JsonParser {
	public static void parseFromJson(VideoPlayerStatus videoPlayerStatus, JSONObject jSONObject) {
		if (jSONObject == null) {
			return;
		}
		videoPlayerStatus.mVideoPlayerType = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		// The behaviour reads with a fallback Integer parsed from a decoded string, so an absent
		// key yields that value rather than 0. If the string is not an integer, the Integer
		// constructor throws NumberFormatException.
		videoPlayerStatus.mVideoPlayerBehavior = jSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
	}

	public static JSONObject toJson(VideoPlayerStatus videoPlayerStatus, JSONObject jSONObject) {
		if (jSONObject == null) {
			jSONObject = new JSONObject();
		}
		// The type is left out when it is 0, which parsing restores as optInt's default. The
		// behaviour is always written, because its parse default is not fixed at 0.
		if (videoPlayerStatus.mVideoPlayerType != 0) {
			JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPlayerStatus.mVideoPlayerType);
		}
		JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), videoPlayerStatus.mVideoPlayerBehavior);
		return jSONObject;
	}

	@Override
	public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
		parseFromJson((VideoPlayerStatus) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
		return toJson((VideoPlayerStatus) jsonModel, jSONObject);
	}
}
