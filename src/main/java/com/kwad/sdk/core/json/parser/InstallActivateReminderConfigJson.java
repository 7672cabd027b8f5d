/*
 * Reads and writes the four integer settings of an install-activate reminder config: total notice
 * count, per-app notice count, appear time and continue time. Unlike the zero-skipping parsers
 * beside it, parseJson supplies a decoded fallback for each absent key, and toJson writes every
 * field unconditionally. Writing zeros matters because an omitted key would be read back as its
 * fallback rather than as the saved value. Each fallback is parsed with new Integer on every call,
 * so each decoded fallback must be a decimal integer or parsing throws NumberFormatException.
 */
package com.kwad.sdk.core.json.parser;

import app.util.text.codec.StringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InstallActivateReminderConfigJson
  implements JsonParser
{
  public static void parseJson(InstallActivateReminderConfigItem.InstallActivateReminderConfig paramInstallActivateReminderConfig, JSONObject paramJSONObject)
  {
    // A null object returns early, so the fields keep the values the model already held, not the
    // fallbacks.
    if (paramJSONObject == null) {
      return;
    }
    // fallback values are kept as encoded decimal strings
    paramInstallActivateReminderConfig.noticeTotalCount = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(StringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
    paramInstallActivateReminderConfig.perAppNoticeCount = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(StringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
    paramInstallActivateReminderConfig.noticeAppearTime = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(StringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
    paramInstallActivateReminderConfig.noticeContinueTime = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(StringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
  }
  
  public static JSONObject toJson(InstallActivateReminderConfigItem.InstallActivateReminderConfig paramInstallActivateReminderConfig, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      paramJSONObject = new JSONObject();
    }
    // All four keys are written even when zero, so parsing this output never falls back to a
    // default for these fields.
    JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramInstallActivateReminderConfig.noticeTotalCount);
    JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramInstallActivateReminderConfig.perAppNoticeCount);
    JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramInstallActivateReminderConfig.noticeAppearTime);
    JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramInstallActivateReminderConfig.noticeContinueTime);
    return paramJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Any model that is not this config type throws ClassCastException at the cast.
    parseJson((InstallActivateReminderConfigItem.InstallActivateReminderConfig)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((InstallActivateReminderConfigItem.InstallActivateReminderConfig)paramJsonModel, paramJSONObject);
  }
}
