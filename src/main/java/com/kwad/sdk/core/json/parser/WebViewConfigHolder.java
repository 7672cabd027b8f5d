/*
 * Serialises WebViewConfig's type int and enabled boolean through a JSONObject. Zero type and
 * false enabled are omitted on write and read back as 0 and false, so a round trip keeps both
 * values. fromJson and toJson cast the JsonModel to WebViewConfig and delegate to the static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.model.WebViewConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class WebViewConfigHolder
	implements JsonParser
{
    
	public static void parseFromJson(WebViewConfig webViewConfig, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			return;
		}
		
        // optInt gives 0 and optBoolean gives false for missing keys, overwriting any earlier
        // values.
        webViewConfig.type = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
        webViewConfig.enabled = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
		
	}
    
	public static JSONObject writeToJson(WebViewConfig webViewConfig, JSONObject jSONObject)
	{
		if (jSONObject == null)
		{
			jSONObject = new JSONObject();
		}
		
		
		// For example, type 0 with enabled true writes only the enabled key. A config with type 0
		// and enabled false adds no keys at all.
		if (webViewConfig.type != 0)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewConfig.type);
		}
		
		if (webViewConfig.enabled)
		{
			JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewConfig.enabled);
		}
		
		return jSONObject;
		
	}

	@Override
	public final void fromJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		parseFromJson((WebViewConfig) jsonModel, jSONObject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject)
	{
		return writeToJson((WebViewConfig) jsonModel, jSONObject);
	}

}
