/*
 * Converts a ReportInfo to and from a JSONObject, one field at a time, in both directions.
 * parseJson and toJson fulfil the JsonParser interface by casting the model and handing off to the
 * static fromJson and toJson, which hold all the logic. fromJson overwrites every listed field
 * using the lenient opt getters, so a missing or mistyped key gives zero, an empty string, false
 * or null instead of throwing. toJson fills a given or new object and skips most zero, empty or
 * false values. The two sides are written to match, so a skipped value reads back as the same
 * value, and the six int fields that have their own read fallback are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.ReportInfo;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

// Reads and writes ReportInfo fields; the JSON keys are decoded at runtime.
public final class ReportConverter implements JsonParser {
  /**
   * Casts the model to ReportInfo, so passing any other JsonModel type throws ClassCastException
   * before any field is read. All parsing is then done by the static fromJson.
   */
  @Override
  public final void parseJson(JsonModel model, JSONObject jSONObject) {
    fromJson((ReportInfo) model, jSONObject);
  }

  /**
   * Uses the same cast as parseJson and returns whatever the static toJson returns: the object
   * passed in, or a new one if that was null.
   */
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
    return toJson((ReportInfo) model, jSONObject);
  }

  /**
   * Overwrites the fields of the given ReportInfo from the JSON object, in a fixed order. Each key
   * is built by a ByteStringDecoder.decode call. The call for a field must give the same string
   * here as in toJson, or a written value will not be found again on the next read. When adding a
   * field, add it to both methods and keep their empty-value rules matched.
   */
  public static void fromJson(ReportInfo object, JSONObject jSONObject) {
    // A null source returns before the target is touched, so its fields keep their old values. A
    // null target is also not dereferenced in this case, so no exception is thrown.
    if (jSONObject == null) {
      return;
    }
    // optLong returns 0 when the key is absent or its value cannot be read as a number. Numeric
    // strings are converted, so "42" becomes 42L.
    object.timestamp = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // optString returns "" for an absent key and turns non-string values into their text form, so
    // a number 7 under this key becomes "7".
    object.sessionId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.sessionId == JSONObject.NULL) {
      object.sessionId = "";
    }
    object.seq = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.listId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.actionId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.actionName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.actionName == JSONObject.NULL) {
      object.actionName = "";
    }
    object.llsid = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // optJSONObject returns null when the key is absent or holds something other than an object.
    // This field can therefore end up null, and toJson passes it on without a guard.
    object.extraJson = jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.payloadJson = jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.posId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // optInt converts numbers by truncation, so a stored 3.9 reads as 3. A missing key gives 0.
    object.contentType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.realShowType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.photoId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.position = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.startTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.endTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.playDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.stayDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.blockDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.blockTimes = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.intervalDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.allIntervalDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.totalDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // The two-argument optInt uses its fallback only when the key is absent or not numeric. An
    // explicit 0 in the JSON is kept as 0. The fallback is built by parsing a second decoded
    // string with new Integer, which throws NumberFormatException if that string is not a decimal
    // int.
    object.contentSourceType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    object.adStyle = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.entryPageSource = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.entryPageSource == JSONObject.NULL) {
      object.entryPageSource = "";
    }
    // A new URLPackage is created on every call, so nothing from an earlier parse survives. The
    // argument is null when the key is missing or not an object, and URLPackage.parseJson decides
    // what that means.
    object.urlPackage = new URLPackage();
    object.urlPackage.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    // This is a separate instance from urlPackage and is filled from its own key, so the two never
    // share state.
    object.referUrlPackage = new URLPackage();
    object.referUrlPackage.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    object.launchTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.pageName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.pageName == JSONObject.NULL) {
      object.pageName = "";
    }
    // optJSONArray gives null for a missing key or a non-array value. The same holds for idList,
    // photoIds, entryList, sdkList and pluginList below.
    object.itemList = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.idList = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // Like the URLPackage fields, extraInfo is always replaced with a new Extra, even when the
    // source has no matching object.
    object.extraInfo = new ReportInfo.Extra();
    object.extraInfo.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    object.actionStatus = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.playStatus = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // Uses the same fallback pattern as contentSourceType. toJson always writes this field, so a
    // stored 0 reads back as 0 and not as the fallback.
    object.likeStatus = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    object.clickType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // Another field with a decoded fallback. It pairs with the unconditional write of shareStatus
    // in toJson.
    object.shareStatus = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    object.channel = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.channel == JSONObject.NULL) {
      object.channel = "";
    }
    object.errorMsg = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.errorMsg == JSONObject.NULL) {
      object.errorMsg = "";
    }
    // errorCode uses a decoded fallback as well. toJson always writes it, so its value is always
    // carried in the output.
    object.errorCode = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    object.creativeId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.coverUrl = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.coverUrl == JSONObject.NULL) {
      object.coverUrl = "";
    }
    object.clientExt = jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.photoIds = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.downloadDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // pageType takes its fallback from a decoded string, in the same way as the other five fields
    // that have one.
    object.pageType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    object.loadStatus = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.loadType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.slideType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.entryList = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // optBoolean returns false for a missing key and also accepts the strings "true" and "false"
    // in any letter case. Any other value gives false.
    object.autoPlay = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.tabName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.tabName == JSONObject.NULL) {
      object.tabName = "";
    }
    // sceneType is the last field with a decoded fallback. The matching write in toJson is also
    // unconditional.
    object.sceneType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    object.clickTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.clickDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // retryCount reads as 0 when absent. toJson skips 0, so this pair round-trips without change.
    object.retryCount = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.packageName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.packageName == JSONObject.NULL) {
      object.packageName = "";
    }
    object.appVersionCode = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.installTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.updateTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.cacheSize = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.appName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.appName == JSONObject.NULL) {
      object.appName = "";
    }
    object.templateId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.templateId == JSONObject.NULL) {
      object.templateId = "";
    }
    object.renderStartTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.renderEndTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.renderType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.sdkList = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.renderDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.pluginList = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.pluginName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.pluginName == JSONObject.NULL) {
      object.pluginName = "";
    }
    object.pluginVersion = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.pluginVersion == JSONObject.NULL) {
      object.pluginVersion = "";
    }
    object.fileName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.fileName == JSONObject.NULL) {
      object.fileName = "";
    }
    object.fileUrl = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.fileUrl == JSONObject.NULL) {
      object.fileUrl = "";
    }
    object.fileMd5 = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.fileMd5 == JSONObject.NULL) {
      object.fileMd5 = "";
    }
    object.fileState = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.exceptionName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.exceptionName == JSONObject.NULL) {
      object.exceptionName = "";
    }
    object.exceptionMessage = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.exceptionMessage == JSONObject.NULL) {
      object.exceptionMessage = "";
    }
    // The trace string follows the same absent-gives-empty rule as the other string fields. toJson
    // skips it when empty.
    object.trace = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.trace == JSONObject.NULL) {
      object.trace = "";
    }
    object.abiType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.processType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.sdkVersion = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.sdkVersion == JSONObject.NULL) {
      object.sdkVersion = "";
    }
    object.sdkApiVersion = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.sdkApiVersion == JSONObject.NULL) {
      object.sdkApiVersion = "";
    }
    object.sdkType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.initTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.initDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    object.requestDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    // requestId and sessionTag below are the last fields read. Anything added after them must also
    // get a write near the end of toJson.
    object.requestId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.requestId == JSONObject.NULL) {
      object.requestId = "";
    }
    object.sessionTag = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    if (object.sessionTag == JSONObject.NULL) {
      object.sessionTag = "";
    }
  }

  /**
   * Writes the ReportInfo into the given object, or a new one if that is null, and returns it.
   * Nothing here removes keys. If a reused object already has a key whose field is now zero or
   * empty, that key is skipped, not cleared.
   */
  public static JSONObject toJson(ReportInfo object, JSONObject jSONObject) {
    // Creating the object here means callers may pass null and still get a filled object back.
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // A zero long is left out. fromJson reads a missing key back as 0 through optLong, so a
    // timestamp of 0 survives a round trip with no key at all.
    if (object.timestamp != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.timestamp);
    }
    // A null or empty string is left out. On reading back, optString gives "", so a sessionId that
    // was null becomes "", not null.
    if (object.sessionId != null && !object.sessionId.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.sessionId);
    }
    if (object.seq != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.seq);
    }
    if (object.listId != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.listId);
    }
    if (object.actionId != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.actionId);
    }
    if (object.actionName != null && !object.actionName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.actionName);
    }
    if (object.llsid != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.llsid);
    }
    // extraJson is written with no guard, even when fromJson left it null. How a null is stored is
    // up to JsonUtils.putValue.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.extraJson);
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.payloadJson);
    // posId follows the zero-skip rule. Most other long and int fields down to sdkType use the
    // same guard.
    if (object.posId != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.posId);
    }
    if (object.contentType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.contentType);
    }
    if (object.realShowType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.realShowType);
    }
    if (object.photoId != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.photoId);
    }
    if (object.position != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.position);
    }
    if (object.startTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.startTime);
    }
    if (object.endTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.endTime);
    }
    if (object.playDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.playDuration);
    }
    if (object.stayDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.stayDuration);
    }
    if (object.blockDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.blockDuration);
    }
    if (object.blockTimes != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.blockTimes);
    }
    if (object.intervalDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.intervalDuration);
    }
    if (object.allIntervalDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.allIntervalDuration);
    }
    if (object.totalDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.totalDuration);
    }
    // This field is always written, even when it is 0. fromJson reads this key with a decoded
    // fallback instead of 0, so leaving out a 0 here could make the next read return that fallback
    // instead of the real 0.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.contentSourceType);
    if (object.adStyle != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.adStyle);
    }
    if (object.entryPageSource != null && !object.entryPageSource.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.entryPageSource);
    }
    // putModel is called with no null check. After any fromJson call this field holds a new
    // URLPackage, so it is non-null on that path.
    JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.urlPackage);
    JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.referUrlPackage);
    if (object.launchTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.launchTime);
    }
    if (object.pageName != null && !object.pageName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.pageName);
    }
    // The array fields are written unguarded, so null arrays left by fromJson reach putValue as
    // they are.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.itemList);
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.idList);
    // extraInfo is passed to putModel the same way as the two URLPackage fields.
    JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.extraInfo);
    if (object.actionStatus != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.actionStatus);
    }
    if (object.playStatus != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.playStatus);
    }
    // Like contentSourceType, likeStatus is written even when it is 0, to keep the value fromJson
    // would otherwise replace with its fallback.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.likeStatus);
    if (object.clickType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.clickType);
    }
    // shareStatus is written every time, for the same reason as likeStatus.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.shareStatus);
    if (object.channel != null && !object.channel.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.channel);
    }
    if (object.errorMsg != null && !object.errorMsg.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.errorMsg);
    }
    // errorCode is written every time, so an errorCode of 0 is sent and reads back as 0.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.errorCode);
    if (object.creativeId != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.creativeId);
    }
    if (object.coverUrl != null && !object.coverUrl.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.coverUrl);
    }
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.clientExt);
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.photoIds);
    if (object.downloadDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.downloadDuration);
    }
    // pageType is written without a guard, because fromJson has its own fallback for a missing
    // key.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.pageType);
    if (object.loadStatus != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.loadStatus);
    }
    if (object.loadType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.loadType);
    }
    if (object.slideType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.slideType);
    }
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.entryList);
    // Only true is written. fromJson reads a missing key as false, so false round-trips without a
    // key.
    if (object.autoPlay) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.autoPlay);
    }
    if (object.tabName != null && !object.tabName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.tabName);
    }
    // sceneType is the last field with a fallback, and it is written without a guard like the
    // other five.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.sceneType);
    if (object.clickTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.clickTime);
    }
    if (object.clickDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.clickDuration);
    }
    // A retryCount of 0 is left out, and reading it back gives 0 again.
    if (object.retryCount != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.retryCount);
    }
    if (object.packageName != null && !object.packageName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.packageName);
    }
    if (object.appVersionCode != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.appVersionCode);
    }
    if (object.installTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.installTime);
    }
    if (object.updateTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.updateTime);
    }
    if (object.cacheSize != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.cacheSize);
    }
    if (object.appName != null && !object.appName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.appName);
    }
    // templateId is written only when it is non-null and non-empty, matching its empty-string
    // default in fromJson.
    if (object.templateId != null && !object.templateId.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.templateId);
    }
    if (object.renderStartTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.renderStartTime);
    }
    if (object.renderEndTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.renderEndTime);
    }
    if (object.renderType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.renderType);
    }
    // sdkList is written unguarded, like every other array field.
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.sdkList);
    if (object.renderDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.renderDuration);
    }
    JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
        object.pluginList);
    if (object.pluginName != null && !object.pluginName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.pluginName);
    }
    if (object.pluginVersion != null && !object.pluginVersion.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.pluginVersion);
    }
    if (object.fileName != null && !object.fileName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.fileName);
    }
    if (object.fileUrl != null && !object.fileUrl.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.fileUrl);
    }
    if (object.fileMd5 != null && !object.fileMd5.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.fileMd5);
    }
    if (object.fileState != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.fileState);
    }
    if (object.exceptionName != null && !object.exceptionName.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.exceptionName);
    }
    if (object.exceptionMessage != null && !object.exceptionMessage.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.exceptionMessage);
    }
    // The trace text is left out when null or empty, like exceptionName and exceptionMessage just
    // above.
    if (object.trace != null && !object.trace.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.trace);
    }
    if (object.abiType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.abiType);
    }
    if (object.processType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.processType);
    }
    if (object.sdkVersion != null && !object.sdkVersion.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.sdkVersion);
    }
    if (object.sdkApiVersion != null && !object.sdkApiVersion.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.sdkApiVersion);
    }
    // sdkType is skipped when 0, and optInt reads a missing key back as 0.
    if (object.sdkType != 0) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.sdkType);
    }
    if (object.initTime != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.initTime);
    }
    if (object.initDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.initDuration);
    }
    if (object.requestDuration != 0L) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
          object.requestDuration);
    }
    if (object.requestId != null && !object.requestId.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.requestId);
    }
    // sessionTag is the last key written, in the same order as the last key read in fromJson.
    if (object.sessionTag != null && !object.sessionTag.equals("")) {
      JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), object.sessionTag);
    }
    // Returns the same object that was filled. When the caller passed one in, this is that same
    // object, now with the new keys added.
    return jSONObject;
  }
}
