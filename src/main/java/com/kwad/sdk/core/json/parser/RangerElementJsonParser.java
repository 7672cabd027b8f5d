/*
 * Converts a RangerConfigItem to and from a JSONObject, including a list of strings and a list of
 * child RangerConfigItem entries. When json is non-null, parse replaces both lists with new ones
 * before filling them, so they are never null afterwards and hold no earlier entries. Each child
 * object is filled by that child's own parseJson. toJson writes string fields only when non-empty
 * but puts both lists without any check. The instance overrides cast the generic JsonModel and
 * delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.config.model.RangerConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RangerElementJsonParser implements JsonParser {
    /**
     * A null json returns at once, leaving every field, including any existing lists, as it was.
     */
    public static void parse(RangerConfigItem elementModel, JSONObject json) {
        if (json == null) {
            return;
        }
        elementModel.key = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (elementModel.key == JSONObject.NULL) {
            elementModel.key = "";
        }
        elementModel.value = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (elementModel.value == JSONObject.NULL) {
            elementModel.value = "";
        }
        elementModel.type = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (elementModel.type == JSONObject.NULL) {
            elementModel.type = "";
        }
        // The new list replaces the old one even when the key is missing, in which case it stays
        // empty rather than null.
        elementModel.stringList = new ArrayList<>();
        JSONArray stringArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringArray != null) {
            for (int i = 0; i < stringArray.length(); i++) {
                // Entries are cast to String, so the array must hold only strings; a number, or a
                // JSON null that opt returns as JSONObject.NULL, makes the cast throw
                // ClassCastException.
                elementModel.stringList.add((String) stringArray.opt(i));
            }
        }
        elementModel.fieldName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (elementModel.fieldName == JSONObject.NULL) {
            elementModel.fieldName = "";
        }
        elementModel.className = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (elementModel.className == JSONObject.NULL) {
            elementModel.className = "";
        }
        elementModel.itemList = new ArrayList<>();
        JSONArray itemArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (itemArray != null) {
            for (int j = 0; j < itemArray.length(); j++) {
                // One new child per array entry, kept in array order, so an array of three objects
                // yields three children; optJSONObject returns null for an entry that is not an
                // object, and that null is what parseJson then receives.
                RangerConfigItem rangerConfigItem = new RangerConfigItem();
                rangerConfigItem.parseJson(itemArray.optJSONObject(j));
                elementModel.itemList.add(rangerConfigItem);
            }
        }
    }

    /**
     * Builds on the passed json or a new JSONObject and returns it; string fields are written only
     * when non-null and non-empty.
     */
    public static JSONObject toJson(RangerConfigItem elementModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (elementModel.key != null && !elementModel.key.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elementModel.key);
        }
        if (elementModel.value != null && !elementModel.value.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elementModel.value);
        }
        if (elementModel.type != null && !elementModel.type.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elementModel.type);
        }
        // The list goes to putValue with no null or emptiness check, unlike the string fields
        // around it.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elementModel.stringList);
        if (elementModel.fieldName != null && !elementModel.fieldName.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elementModel.fieldName);
        }
        if (elementModel.className != null && !elementModel.className.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elementModel.className);
        }
        // The child list is likewise handed over unchecked; how each child is serialized rests
        // with putValue.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), elementModel.itemList);
        return json;
    }

    /**
     * Casts to RangerConfigItem, so any other JsonModel throws ClassCastException.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel jsonModel, JSONObject json) {
        parse((RangerConfigItem) jsonModel, json);
    }

    /**
     * Same cast requirement as parse before delegating to the static toJson.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((RangerConfigItem) jsonModel, json);
    }
}
