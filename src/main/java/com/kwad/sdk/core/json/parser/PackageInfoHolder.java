/*
 * Maps PackageInfo2's single packageName string to and from a JSONObject. fromJson and toJson cast
 * to PackageInfo2 and delegate to the static methods. An empty name is omitted on write and comes
 * back as an empty string on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.app.PackageInfo2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class PackageInfoHolder
	implements JsonParser
{
    
	/**
	 * A null object leaves packageName unchanged. A missing key sets it to an empty string.
	 */
	public static void parseFromJson(PackageInfo2 packageInfo2, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        
		packageInfo2.packageName = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        if (packageInfo2.packageName == JSONObject.NULL )
		{
			packageInfo2.packageName = "";
		}
        
	}
    
	/**
	 * A null target gets a new JSONObject. Otherwise the caller's object is filled in and
	 * returned.
	 */
	public static JSONObject writeToJson(PackageInfo2 packageInfo2, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
        if ( packageInfo2.packageName != null && !packageInfo2.packageName.equals(""))
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo2.packageName);
		}
        
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((PackageInfo2) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((PackageInfo2) jsonModel, jSONObject);
	}
}
