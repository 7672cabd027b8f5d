/*
 * Converts a PhotoInfo.BaseInfo between object fields and a JSONObject, one key per field.
 * fillFromJson reads ids, counters and times as longs, text fields as strings, and two fields as
 * ints, one of them with a non-zero fallback. toJson mirrors this and writes a field only when it
 * differs from the value its reader returns for a missing key: nonzero numbers and non-null,
 * non-empty strings. waterMarkPosition is the exception and is always written. The instance
 * overrides let generic JsonParser code reach the typed static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PhotoInfoJsonParser implements JsonParser {
  public static void fillFromJson(PhotoInfo.BaseInfo baseInfo, JSONObject json) {
    // Returning early on null keeps every existing field; otherwise each field below is
    // reassigned, so keys missing from json reset numbers to 0 and strings to "".
    if (json == null) {
      return;
    }
    // optLong also converts a numeric string value, and returns 0 for a missing or unconvertible
    // value.
    baseInfo.photoId =
        json.optLong(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    String sdkExtraData =
        json.optString(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    baseInfo.sdkExtraData = sdkExtraData;
    if (sdkExtraData == JSONObject.NULL) {
      baseInfo.sdkExtraData = "";
    }
    String title =
        json.optString(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    baseInfo.title = title;
    if (title == JSONObject.NULL) {
      baseInfo.title = "";
    }
    String shareUrl =
        json.optString(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    baseInfo.shareUrl = shareUrl;
    if (shareUrl == JSONObject.NULL) {
      baseInfo.shareUrl = "";
    }
    // Unlike the other fields, a missing key does not give 0 here: the fallback comes from parsing
    // a decoded string with new Integer, which throws NumberFormatException if that text is not an
    // integer.
    baseInfo.waterMarkPosition =
        json.optInt(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
            new Integer(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))
                .intValue());
    baseInfo.recoExt =
        json.optString(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (baseInfo.recoExt == JSONObject.NULL) {
      baseInfo.recoExt = "";
    }
    // The three counters share the same rule: an absent key reads as 0, which toJson also uses as
    // the marker for leaving the key out.
    baseInfo.likeCount =
        json.optLong(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
    baseInfo.commentCount =
        json.optLong(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
    baseInfo.viewCount =
        json.optLong(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    baseInfo.createTime =
        json.optLong(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    String videoDesc =
        json.optString(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
    baseInfo.videoDesc = videoDesc;
    if (videoDesc == JSONObject.NULL) {
      baseInfo.videoDesc = "";
    }
    baseInfo.playTimes =
        json.optLong(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    // As with the other longs, a stored 0 and a missing key read back the same.
    baseInfo.videoUrlCacheTime =
        json.optLong(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
    baseInfo.contentSourceType =
        json.optInt(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
  }

  public static JSONObject toJson(PhotoInfo.BaseInfo baseInfo, JSONObject json) {
    // Without a target object a new one is created; a supplied object is written into and
    // returned, so keys it already holds and that are skipped below stay as they were.
    if (json == null) {
      json = new JSONObject();
    }
    long photoId = baseInfo.photoId;
    // Zero is left out because optLong on the missing key gives 0 back on reading.
    if (photoId != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          photoId);
    }
    String sdkExtraData = baseInfo.sdkExtraData;
    // Null and "" are both skipped; either one reads back as "" through optString.
    if (sdkExtraData != null && !sdkExtraData.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          baseInfo.sdkExtraData);
    }
    String title = baseInfo.title;
    if (title != null && !title.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          baseInfo.title);
    }
    String shareUrl = baseInfo.shareUrl;
    if (shareUrl != null && !shareUrl.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          baseInfo.shareUrl);
    }
    // Written even when zero, because an omitted key would read back as the fallback default
    // rather than the stored value.
    JsonUtils.putValue(
        json,
        ByteStringDecoder.decode(
            new byte[] {},
            new byte[] {}),
        baseInfo.waterMarkPosition);
    String recoExt = baseInfo.recoExt;
    if (recoExt != null && !recoExt.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          baseInfo.recoExt);
    }
    long likeCount = baseInfo.likeCount;
    if (likeCount != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          likeCount);
    }
    long commentCount = baseInfo.commentCount;
    if (commentCount != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          commentCount);
    }
    long viewCount = baseInfo.viewCount;
    if (viewCount != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          viewCount);
    }
    long createTime = baseInfo.createTime;
    if (createTime != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          createTime);
    }
    String videoDesc = baseInfo.videoDesc;
    if (videoDesc != null && !videoDesc.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          baseInfo.videoDesc);
    }
    long playTimes = baseInfo.playTimes;
    if (playTimes != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          playTimes);
    }
    long videoUrlCacheTime = baseInfo.videoUrlCacheTime;
    if (videoUrlCacheTime != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          videoUrlCacheTime);
    }
    // Last field; the same object passed in, or the one created above, is returned.
    int contentSourceType = baseInfo.contentSourceType;
    if (contentSourceType != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(
              new byte[] {},
              new byte[] {}),
          contentSourceType);
    }
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    fillFromJson((PhotoInfo.BaseInfo) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((PhotoInfo.BaseInfo) jsonModel, json);
  }
}
