/*
 * Reads and writes SplashSkipViewModel's skipSecond int through a JSONObject. fromJson and toJson
 * cast the JsonModel and delegate to the static methods. A zero skipSecond is omitted on write and
 * read back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SplashSkipHolder
	implements JsonParser
{
    
	public static void parseFromJson(SplashSkipViewModel splashSkipViewModel, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        // optInt gives 0 for a missing key, which overwrites any earlier skipSecond.
        splashSkipViewModel.skipSecond = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
	}
    
	/**
	 * A null target makes a new object. The object used is returned.
	 */
	public static JSONObject writeToJson(SplashSkipViewModel splashSkipViewModel, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
		
		if (splashSkipViewModel.skipSecond != 0)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashSkipViewModel.skipSecond);
		}
		
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((SplashSkipViewModel) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((SplashSkipViewModel) jsonModel, jSONObject);
	}

}
