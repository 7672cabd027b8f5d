/*
 * Copies the seven request-outcome fields of a NetworkInfo2 (url, host, HTTP code, error and extra
 * messages, extra code and extra data) to and from a JSONObject. Each key comes from a
 * ByteStringDecoder.decode call at the point of use. toJson leaves out null or empty strings and
 * zero ints. fromJson reads a missing key back as "" or 0, so an omitted field returns as the
 * value that caused it to be omitted, except that a null string comes back as "". The two instance
 * overrides let generic JsonParser callers reach the typed static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.network.NetworkInfo2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes {@link NetworkInfo2} fields; empty strings and zero values are not written.
 */
public final class NetworkInfoJsonParser implements JsonParser {
  /**
   * Returns before touching info when json is null, so a null info is tolerated only in that case.
   * Otherwise every handled field is reassigned: a key absent from json resets its field to "" or
   * 0 rather than keeping the earlier value.
   */
  public static void fromJson(NetworkInfo2 info, JSONObject json) {
    if (json == null) {
      return;
    }
    info.url = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (info.url == JSONObject.NULL) {
      info.url = "";
    }
    info.host = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (info.host == JSONObject.NULL) {
      info.host = "";
    }
    // optInt yields 0 for a missing key, which matches toJson skipping a zero httpCode.
    info.httpCode = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    info.errorMsg = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (info.errorMsg == JSONObject.NULL) {
      info.errorMsg = "";
    }
    info.extraMsg = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (info.extraMsg == JSONObject.NULL) {
      info.extraMsg = "";
    }
    info.extraCode = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    info.extraData = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (info.extraData == JSONObject.NULL) {
      info.extraData = "";
    }
  }

  /**
   * Writes into the caller's object when one is given, so existing entries survive. A field
   * skipped here, such as httpCode 0, leaves any entry already under that key untouched. Returns
   * the object written to, which is new when json is null.
   */
  public static JSONObject toJson(NetworkInfo2 info, JSONObject json) {
    JSONObject result = json;
    if (result == null) {
      result = new JSONObject();
    }
    String url = info.url;
    if (url != null && !url.equals("")) {
      String key = ByteStringDecoder.decode(new byte[0], new byte[0]);
      JsonUtils.putValue(result, key, info.url);
    }
    String host = info.host;
    if (host != null && !host.equals("")) {
      String key = ByteStringDecoder.decode(new byte[0], new byte[0]);
      JsonUtils.putValue(result, key, info.host);
    }
    int httpCode = info.httpCode;
    // Only exactly zero is skipped: 200 or a negative code such as -1 is written.
    if (httpCode != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), httpCode);
    }
    String errorMsg = info.errorMsg;
    if (errorMsg != null && !errorMsg.equals("")) {
      String key = ByteStringDecoder.decode(new byte[0], new byte[0]);
      JsonUtils.putValue(result, key, info.errorMsg);
    }
    String extraMsg = info.extraMsg;
    if (extraMsg != null && !extraMsg.equals("")) {
      String key = ByteStringDecoder.decode(new byte[0], new byte[0]);
      JsonUtils.putValue(result, key, info.extraMsg);
    }
    int extraCode = info.extraCode;
    if (extraCode != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), extraCode);
    }
    String extraData = info.extraData;
    if (extraData != null && !extraData.equals("")) {
      String key = ByteStringDecoder.decode(new byte[0], new byte[0]);
      JsonUtils.putValue(result, key, info.extraData);
    }
    return result;
  }

  /**
   * Casts to NetworkInfo2, so a model of any other type throws ClassCastException before any field
   * is read.
   */
  @Override
  public final void fromJson(JsonModel model, JSONObject json) {
    fromJson((NetworkInfo2) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJson((NetworkInfo2) model, json);
  }
}
