/*
 * Moves seven fields of SplashWebMonitorInfo between the model and a JSONObject. Four are strings
 * (event, url, sceneId, errorMsg), two are ints (status, timeType) and one is a long (durationMs).
 * On write, strings are skipped when null or empty and numbers when zero. On read, absent keys
 * give "" or 0, so skipped fields come back with the same values. fromJson and toJson cast the
 * JsonModel to SplashWebMonitorInfo and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SplashWebMonitorHolder
	implements JsonParser
{
    
	/**
	 * A null object returns before any field is touched. Otherwise every field is overwritten,
	 * whether or not its key is present.
	 */
	public static void parseFromJson(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        
		splashWebMonitorInfo.event = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (splashWebMonitorInfo.event == JSONObject.NULL )
		{
			splashWebMonitorInfo.event = "";
		}
        
		// optInt gives 0 for an absent key, so status resets to 0 when missing.
		splashWebMonitorInfo.status = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        
		splashWebMonitorInfo.url = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (splashWebMonitorInfo.url == JSONObject.NULL )
		{
			splashWebMonitorInfo.url = "";
		}
        
		splashWebMonitorInfo.sceneId = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (splashWebMonitorInfo.sceneId == JSONObject.NULL )
		{
			splashWebMonitorInfo.sceneId = "";
		}
        
		// optLong keeps the full long range for durationMs and gives 0 when the key is absent.
		splashWebMonitorInfo.durationMs = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        
		// Like status, timeType falls back to 0 when its key is absent.
		splashWebMonitorInfo.timeType = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        
		splashWebMonitorInfo.errorMsg = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (splashWebMonitorInfo.errorMsg == JSONObject.NULL )
		{
			splashWebMonitorInfo.errorMsg = "";
		}
        
	}
    
	/**
	 * Keys are added in the same field order as the parse, into the caller's object or a new one,
	 * and that object is returned.
	 */
	public static JSONObject writeToJson(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
        if ( splashWebMonitorInfo.event != null && !splashWebMonitorInfo.event.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashWebMonitorInfo.event);
		}
		
		// Zero status is left out. For example, status 0 with durationMs 1200 writes only the
		// durationMs key among the numbers, and parsing gives status 0 again.
		if (splashWebMonitorInfo.status != 0)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashWebMonitorInfo.status);
		}
        
		if ( splashWebMonitorInfo.url != null && !splashWebMonitorInfo.url.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashWebMonitorInfo.url);
		}
        
		if ( splashWebMonitorInfo.sceneId != null && !splashWebMonitorInfo.sceneId.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashWebMonitorInfo.sceneId);
		}
        
		// The check uses 0L because durationMs is a long.
		if (splashWebMonitorInfo.durationMs != 0L)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashWebMonitorInfo.durationMs);
		}
		
		if (splashWebMonitorInfo.timeType != 0)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashWebMonitorInfo.timeType);
		}
        
		// A null or empty errorMsg writes no key, and a read then sets it to an empty string.
		if ( splashWebMonitorInfo.errorMsg != null && !splashWebMonitorInfo.errorMsg.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashWebMonitorInfo.errorMsg);
		}
        
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((SplashWebMonitorInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((SplashWebMonitorInfo) jsonModel, jSONObject);
	}
}
