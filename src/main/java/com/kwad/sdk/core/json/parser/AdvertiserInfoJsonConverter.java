/*
 * Maps the fields of AdInfo.AdvertiserInfo to and from a JSONObject, using keys produced by
 * ByteStringDecoder.decode. fromJson assigns every field from JSON, and toJson writes only the
 * fields that are not at their default. Numbers default to 0, strings to empty, and followed to
 * false. The JsonParser instance methods cast the generic JsonModel to AdvertiserInfo and call the
 * static methods, so one converter instance serves any caller that works only with JsonParser.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdvertiserInfoJsonConverter implements JsonParser {
    /**
     * When json is non-null, every field is overwritten, so values already in the model do not
     * survive missing keys.
     */
    public static void fromJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // userId is read with optLong, so a missing key gives 0, which toJson also treats as
        // unset.
        advertiserInfo.userId = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString gives an empty string for a missing key, so userName is non-null after
        // parsing.
        advertiserInfo.userName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (advertiserInfo.userName == JSONObject.NULL) {
            advertiserInfo.userName = "";
        }
        advertiserInfo.rawUserName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (advertiserInfo.rawUserName == JSONObject.NULL) {
            advertiserInfo.rawUserName = "";
        }
        advertiserInfo.userGender = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (advertiserInfo.userGender == JSONObject.NULL) {
            advertiserInfo.userGender = "";
        }
        advertiserInfo.portraitUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (advertiserInfo.portraitUrl == JSONObject.NULL) {
            advertiserInfo.portraitUrl = "";
        }
        advertiserInfo.adAuthorText = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (advertiserInfo.adAuthorText == JSONObject.NULL) {
            advertiserInfo.adAuthorText = "";
        }
        advertiserInfo.authorIconGuide = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (advertiserInfo.authorIconGuide == JSONObject.NULL) {
            advertiserInfo.authorIconGuide = "";
        }
        // optBoolean gives false when the key is missing or its value is not a boolean.
        advertiserInfo.followed = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // fansCount is read as an int, so a missing or non-numeric value gives 0.
        advertiserInfo.fansCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        advertiserInfo.brief = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (advertiserInfo.brief == JSONObject.NULL) {
            advertiserInfo.brief = "";
        }
    }

    /**
     * Adds the non-default fields to the given object, creating one when null is passed, and
     * returns it.
     */
    public static JSONObject toJson(AdInfo.AdvertiserInfo advertiserInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long userId = advertiserInfo.userId;
        // A zero userId writes no key. On reading, optLong then returns 0 again.
        if (userId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        }
        String userName = advertiserInfo.userName;
        // Null and empty names are both left out, and both read back as an empty string.
        if (userName != null && !userName.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.userName);
        }
        String rawUserName = advertiserInfo.rawUserName;
        if (rawUserName != null && !rawUserName.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.rawUserName);
        }
        String userGender = advertiserInfo.userGender;
        if (userGender != null && !userGender.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.userGender);
        }
        String portraitUrl = advertiserInfo.portraitUrl;
        if (portraitUrl != null && !portraitUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.portraitUrl);
        }
        String adAuthorText = advertiserInfo.adAuthorText;
        if (adAuthorText != null && !adAuthorText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.adAuthorText);
        }
        String authorIconGuide = advertiserInfo.authorIconGuide;
        if (authorIconGuide != null && !authorIconGuide.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.authorIconGuide);
        }
        boolean followed = advertiserInfo.followed;
        // Only true is written. For example, followed = false adds nothing, and optBoolean
        // restores false on the next fromJson.
        if (followed) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), followed);
        }
        int fansCount = advertiserInfo.fansCount;
        // A zero fansCount is left out, just like the other numeric fields.
        if (fansCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fansCount);
        }
        String brief = advertiserInfo.brief;
        // brief follows the same rule: it is written only when non-null and non-empty.
        if (brief != null && !brief.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.brief);
        }
        // The result is the caller's object when one was given, so keys already in it remain
        // unless they were overwritten here.
        return json;
    }

    /**
     * Casts to AdInfo.AdvertiserInfo, so any other model type causes a ClassCastException.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AdInfo.AdvertiserInfo) jsonModel, json);
    }

    /**
     * Delegates with the same cast and returns the static method's object.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.AdvertiserInfo) jsonModel, json);
    }
}
