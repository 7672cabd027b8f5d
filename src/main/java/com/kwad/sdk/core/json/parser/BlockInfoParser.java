/*
 * Converts a BlockInfo to and from a JSONObject whose keys come from ByteStringDecoder.decode: a
 * stack trace and an error message as strings, plus flags for a Java or native block. fromJson
 * fills the fields, and toJson writes only non-empty strings and true flags.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class BlockInfoParser implements JsonParser {
    /**
     * A null json returns at once and changes nothing; otherwise a missing string key gives
     * optString's empty string.
     */
    public static void fromJson(BlockInfo blockInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        String stackTrace = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        blockInfo.stackTrace = stackTrace;
        if (stackTrace == JSONObject.NULL) {
            blockInfo.stackTrace = "";
        }
        String errorMsg = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        blockInfo.errorMsg = errorMsg;
        if (errorMsg == JSONObject.NULL) {
            blockInfo.errorMsg = "";
        }
        // optBoolean yields false for a missing key, which matches toJson writing these flags only
        // when true, so a false flag survives a round trip.
        blockInfo.isJavaBlock = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        blockInfo.isNativeBlock = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(BlockInfo blockInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both strings are skipped when null or empty, so reading the output back gives empty
        // strings for them.
        String stackTrace = blockInfo.stackTrace;
        if (stackTrace != null && !stackTrace.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockInfo.stackTrace);
        }
        String errorMsg = blockInfo.errorMsg;
        if (errorMsg != null && !errorMsg.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockInfo.errorMsg);
        }
        boolean isJavaBlock = blockInfo.isJavaBlock;
        if (isJavaBlock) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), isJavaBlock);
        }
        boolean isNativeBlock = blockInfo.isNativeBlock;
        if (isNativeBlock) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), isNativeBlock);
        }
        return json;
    }

    /**
     * Casting to BlockInfo throws ClassCastException when another JsonModel is passed.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((BlockInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((BlockInfo) jsonModel, json);
    }
}
