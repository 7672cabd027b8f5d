/*
 * Holds three switches of StatusInfo.SplashStyleControl: disableShake, disableRotate and
 * disableSlide. parseFromJson reads each flag with optBoolean, and writeToJson writes only the
 * flags that are true. Because an absent key reads as false, a round trip keeps every flag.
 * fromJson and toJson cast the JsonModel to SplashStyleControl and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SplashStyleControlHolder
	implements JsonParser
{
    
	public static void parseFromJson(StatusInfo.SplashStyleControl splashStyleControl, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        // optBoolean gives false for a missing key, so each flag is cleared unless the object sets
        // it.
        splashStyleControl.disableShake = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        splashStyleControl.disableRotate = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        splashStyleControl.disableSlide = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
	}
    
	/**
	 * Returns the caller's object after adding keys, or a new object when null is passed.
	 */
	public static JSONObject writeToJson(StatusInfo.SplashStyleControl splashStyleControl, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
		
		// Only true flags are written. For example, with disableRotate true and the other two
		// false, a null target comes back as a new object holding just that key.
		if (splashStyleControl.disableShake)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashStyleControl.disableShake);
		}
		
		if (splashStyleControl.disableRotate)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashStyleControl.disableRotate);
		}
		
		if (splashStyleControl.disableSlide)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashStyleControl.disableSlide);
		}
		
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((StatusInfo.SplashStyleControl) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((StatusInfo.SplashStyleControl) jsonModel, jSONObject);
	}

}
