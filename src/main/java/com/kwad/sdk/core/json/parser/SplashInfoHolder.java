/*
 * Serialises AdMatrixInfo.SplashInfo, whose only handled field is a nested AdInteractionInfo. On
 * read, that nested model parses its own sub-object. On write, the nested model goes to
 * JsonUtils.putModel. fromJson and toJson cast the JsonModel and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SplashInfoHolder
	implements JsonParser
{
    
	public static void parseFromJson(AdMatrixInfo.SplashInfo splashInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        // A fresh AdInteractionInfo replaces the earlier one before parsing, even when the nested
        // key is absent, so no old nested values survive a parse. optJSONObject gives null in that
        // case.
        splashInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        splashInfo.interactionInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
		
	}
    
	public static JSONObject writeToJson(AdMatrixInfo.SplashInfo splashInfo, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
		// The nested model goes to putModel with no null check in this method.
		JsonUtils.putModel(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), splashInfo.interactionInfo);
		
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((AdMatrixInfo.SplashInfo) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((AdMatrixInfo.SplashInfo) jsonModel, jSONObject);
	}
}
