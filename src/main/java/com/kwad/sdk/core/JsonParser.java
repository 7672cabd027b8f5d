package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * Reads a model's fields from JSON and writes them back. The parsers name the pair in several ways;
 * each name hands on to the next, round to the first, until it reaches the one a parser writes.
 */
public interface JsonParser {
    default void parseJson(JsonModel model, JSONObject json) { fromJson(model, json); }

    default void fromJson(JsonModel model, JSONObject json) { parseFromJson(model, json); }

    default void parseFromJson(JsonModel model, JSONObject json) { fillFromJson(model, json); }

    default void fillFromJson(JsonModel model, JSONObject json) { parse(model, json); }

    default void parse(JsonModel model, JSONObject json) { parseFrom(model, json); }

    default void parseFrom(JsonModel model, JSONObject json) { readFields(model, json); }

    default void readFields(JsonModel model, JSONObject json) { readJson(model, json); }

    default void readJson(JsonModel model, JSONObject json) { a(model, json); }

    default void a(JsonModel model, JSONObject json) { parseJson(model, json); }

    default JSONObject toJson(JsonModel model, JSONObject json) { return buildJson(model, json); }

    default JSONObject buildJson(JsonModel model, JSONObject json) { return writeTo(model, json); }

    default JSONObject writeTo(JsonModel model, JSONObject json) { return writeJson(model, json); }

    default JSONObject writeJson(JsonModel model, JSONObject json) { return writeFields(model, json); }

    default JSONObject writeFields(JsonModel model, JSONObject json) { return b(model, json); }

    default JSONObject b(JsonModel model, JSONObject json) { return toJson(model, json); }
}
