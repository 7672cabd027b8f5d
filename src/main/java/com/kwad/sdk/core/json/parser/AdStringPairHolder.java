/*
 * Copies the two string fields of an AdImageInfo.AdImageItem, imageUrl and localPath, between the
 * model and a JSONObject. The static parseFromJson and writeToJson do the work. fromJson and
 * toJson implement JsonParser by casting the JsonModel to AdImageItem and delegating to them, so
 * passing any other model type throws ClassCastException. Empty strings are left out on write and
 * read back as empty strings, so a round trip keeps both values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.media.image.AdImageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class AdStringPairHolder
	implements JsonParser
{
    
	/**
	 * A null object returns at once and leaves the item unchanged. Otherwise both fields are
	 * overwritten, and optString gives an empty string for an absent key.
	 */
	public static void parseFromJson(AdImageInfo.AdImageItem adImageItem, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        
		adImageItem.imageUrl = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (adImageItem.imageUrl == JSONObject.NULL )
		{
			adImageItem.imageUrl = "";
		}
        
		adImageItem.localPath = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (adImageItem.localPath == JSONObject.NULL )
		{
			adImageItem.localPath = "";
		}
        
	}
    
	/**
	 * Writes into the caller's object and returns that same instance, or returns a new one when
	 * none is passed.
	 */
	public static JSONObject writeToJson(AdImageInfo.AdImageItem adImageItem, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
        // A null or empty field adds no key, so writing an item whose fields are both empty leaves
        // the object as it was.
        if ( adImageItem.imageUrl != null && !adImageItem.imageUrl.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), adImageItem.imageUrl);
		}
        
		if ( adImageItem.localPath != null && !adImageItem.localPath.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), adImageItem.localPath);
		}
        
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((AdImageInfo.AdImageItem) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((AdImageInfo.AdImageItem) jsonModel, jSONObject);
	}
}
