/*
 * Stores SplashLocalInfo's showTime (long) and showCount (int) in a JSONObject and reads them
 * back. fromJson and toJson cast the JsonModel to SplashLocalInfo and delegate to the static
 * methods. Zero values are omitted on write and read back as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashLocalInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SplashLocalInfoHolder
	implements JsonParser
{
    
	public static void parseFromJson(SplashLocalInfo splashLocalInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        // optLong and optInt give 0 when a key is absent, so a missing field resets the stored
        // value to zero rather than keeping it.
        splashLocalInfo.showTime = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        splashLocalInfo.showCount = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
	}
    
	public static JSONObject writeToJson(SplashLocalInfo splashLocalInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
		
		// The check uses 0L to match the long field. For example, showTime 0 writes no key, and
		// parsing that object sets showTime back to 0.
		if (splashLocalInfo.showTime != 0L)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashLocalInfo.showTime);
		}
		
		if (splashLocalInfo.showCount != 0)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashLocalInfo.showCount);
		}
		
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((SplashLocalInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((SplashLocalInfo) jsonModel, jSONObject);
	}

}
