/*
 * Moves a NamedValue's name and value strings between the model and a JSONObject. fromJson and
 * toJson cast the JsonModel to NamedValue, so any other type throws ClassCastException, and then
 * delegate to the static parseFromJson and writeToJson. Only non-empty strings are written, and an
 * absent key reads back as an empty string, so empty and absent mean the same thing here.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.data.model.NamedValue;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class NamedValueHolder
	implements JsonParser
{
    
	/**
	 * Returns without touching the model on a null object. Otherwise both fields are replaced, and
	 * a missing key gives an empty string.
	 */
	public static void parseFromJson(NamedValue namedValue, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        
		namedValue.name = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (namedValue.name == JSONObject.NULL )
		{
			namedValue.name = "";
		}
        
		namedValue.value = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (namedValue.value == JSONObject.NULL )
		{
			namedValue.value = "";
		}
        
	}
    
	/**
	 * Adds keys to the object passed in, or to a new object if null is passed, and returns
	 * whichever one it used.
	 */
	public static JSONObject writeToJson(NamedValue namedValue, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
        if ( namedValue.name != null && !namedValue.name.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), namedValue.name);
		}
        
		if ( namedValue.value != null && !namedValue.value.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), namedValue.value);
		}
        
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((NamedValue) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((NamedValue) jsonModel, jSONObject);
	}
}
