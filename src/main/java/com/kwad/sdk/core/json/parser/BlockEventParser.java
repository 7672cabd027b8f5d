/*
 * Converts a BlockEvent between its fields and a JSONObject, in both directions, with every key
 * produced at run time by ByteStringDecoder.decode. fromJson copies the timing values, two strings
 * and a list of stack items out of the object. toJson writes them back, leaving out zero numbers
 * and null or empty strings. The instance methods let the shared JsonParser interface reach these
 * static methods by casting the JsonModel argument.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class BlockEventParser implements JsonParser {
    /**
     * A null json leaves every field of blockEvent as it was; otherwise each listed field is
     * overwritten, with missing keys giving optLong's zero or optString's empty string.
     */
    public static void fromJson(BlockEvent blockEvent, JSONObject json) {
        if (json == null) {
            return;
        }
        blockEvent.blockDuration = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the key is absent or not numeric, optLong returns a fallback parsed by Long's
        // string constructor from a second decoded string; the loop interval below works the same
        // way.
        blockEvent.blockTimeThreshold = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        blockEvent.blockLoopInterval = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        blockEvent.calcBlockOverhead = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String currentActivity = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        blockEvent.currentActivity = currentActivity;
        if (currentActivity == JSONObject.NULL) {
            blockEvent.currentActivity = "";
        }
        String processName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        blockEvent.processName = processName;
        if (processName == JSONObject.NULL) {
            blockEvent.processName = "";
        }
        // The list is replaced on every call, so absent stack data yields an empty list instead of
        // keeping earlier entries.
        blockEvent.stackTraceSample = new ArrayList();
        JSONArray stackTraceArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stackTraceArray != null) {
            // One item is added per array entry, so the list length equals the array length; each
            // entry is handed to the item's own parseJson.
            for (int i = 0; i < stackTraceArray.length(); i++) {
                BlockEvent.BlockEventStackItem blockEventStackItem = new BlockEvent.BlockEventStackItem();
                blockEventStackItem.parseJson(stackTraceArray.optJSONObject(i));
                blockEvent.stackTraceSample.add(blockEventStackItem);
            }
        }
    }

    /**
     * Writes into the given object and returns that same instance, or a new one when json is null.
     */
    public static JSONObject toJson(BlockEvent blockEvent, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long blockDuration = blockEvent.blockDuration;
        if (blockDuration != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockDuration);
        }
        // The threshold and loop interval are written even when zero; skipping them would let
        // fromJson put its fallback in place of a stored zero.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockEvent.blockTimeThreshold);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockEvent.blockLoopInterval);
        long calcBlockOverhead = blockEvent.calcBlockOverhead;
        if (calcBlockOverhead != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), calcBlockOverhead);
        }
        String currentActivity = blockEvent.currentActivity;
        if (currentActivity != null && !currentActivity.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockEvent.currentActivity);
        }
        String processName = blockEvent.processName;
        if (processName != null && !processName.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockEvent.processName);
        }
        // The sample list is passed on without the empty check used for the strings.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), blockEvent.stackTraceSample);
        return json;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((BlockEvent) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((BlockEvent) jsonModel, json);
    }
}
