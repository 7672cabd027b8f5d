/*
 * Converts the five numeric fields of a ReportInfo (type, start and end times, load cost and total
 * cost) to and from a JSONObject using keys from ByteStringDecoder.decode. toJson writes a field
 * only when it is non-zero. fromJson uses optInt and optLong, whose default of 0 for a missing key
 * restores each omitted field exactly. The instance overrides cast a JsonModel to ReportInfo for
 * generic callers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.report.ReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes {@link ReportInfo} fields; zero values are not written.
 */
public final class ReportInfoJsonParser implements JsonParser {
  /**
   * Does nothing when json is null. Otherwise all five fields are overwritten, and any key missing
   * from json sets its field to 0.
   */
  public static void fromJson(ReportInfo reportInfo, JSONObject json) {
    if (json == null) {
      return;
    }
    reportInfo.type = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    reportInfo.startTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    reportInfo.endTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    reportInfo.loadCost = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    reportInfo.totalCost = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
  }

  /**
   * Writes into json when it is non-null, otherwise into a new object, and returns that object. A
   * zero field such as loadCost 0 adds no entry and leaves any existing one under that key as it
   * was.
   */
  public static JSONObject toJson(ReportInfo reportInfo, JSONObject json) {
    JSONObject result = json;
    if (result == null) {
      result = new JSONObject();
    }
    int type = reportInfo.type;
    if (type != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), type);
    }
    long startTime = reportInfo.startTime;
    if (startTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), startTime);
    }
    long endTime = reportInfo.endTime;
    if (endTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), endTime);
    }
    long loadCost = reportInfo.loadCost;
    if (loadCost != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), loadCost);
    }
    long totalCost = reportInfo.totalCost;
    if (totalCost != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), totalCost);
    }
    return result;
  }

  /**
   * A model that is not a ReportInfo throws ClassCastException here.
   */
  @Override
  public final void fromJson(JsonModel model, JSONObject json) {
    fromJson((ReportInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJson((ReportInfo) model, json);
  }
}
