/*
 * Converts AdMatrixInfo.SplashSlideInfo between the model and a JSONObject. It handles two strings
 * (title, subtitle), two ints (style, convertDistance) and a nested DownloadTexts model. Strings
 * are omitted when empty and ints when zero, and absent keys read back as "" or 0, so those fields
 * survive a round trip. The nested model parses and writes itself. fromJson and toJson cast the
 * JsonModel and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SplashSlideHolder
	implements JsonParser
{
    
	/**
	 * A null object leaves every field as it was. Otherwise all five fields are replaced,
	 * including the nested model.
	 */
	public static void parseFromJson(AdMatrixInfo.SplashSlideInfo splashSlideInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        
		splashSlideInfo.title = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (splashSlideInfo.title == JSONObject.NULL )
		{
			splashSlideInfo.title = "";
		}
        
		splashSlideInfo.subtitle = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (splashSlideInfo.subtitle == JSONObject.NULL )
		{
			splashSlideInfo.subtitle = "";
		}
        
		// optInt gives 0 for an absent key, so style and convertDistance reset to 0 when missing.
		splashSlideInfo.style = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
		splashSlideInfo.convertDistance = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        // A new DownloadTexts always replaces the old one before parsing, and optJSONObject gives
        // null when the nested key is missing.
        splashSlideInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        
        splashSlideInfo.downloadTexts.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
		
	}
    
	public static JSONObject writeToJson(AdMatrixInfo.SplashSlideInfo splashSlideInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
        if ( splashSlideInfo.title != null && !splashSlideInfo.title.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashSlideInfo.title);
		}
        
		if ( splashSlideInfo.subtitle != null && !splashSlideInfo.subtitle.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashSlideInfo.subtitle);
		}
        
		// For example, style 0 and convertDistance 5 write only the convertDistance key, and
		// parsing the result gives style 0 again.
		if (splashSlideInfo.style != 0)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashSlideInfo.style);
		}
		
		if (splashSlideInfo.convertDistance != 0)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashSlideInfo.convertDistance);
		}
		
		// The nested model is passed to putModel whatever its state, with no null check here.
		JsonUtils.putModel(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashSlideInfo.downloadTexts);
		
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((AdMatrixInfo.SplashSlideInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((AdMatrixInfo.SplashSlideInfo) jsonModel, jSONObject);
	}
}
