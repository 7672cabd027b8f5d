package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ClientInfoHandler.JsClientInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ClientInfoParser implements JsonParser {
    /**
     * A null object returns early and leaves the model as it was. Otherwise every field is
     * assigned, so values from any earlier parse are replaced. A missing key gives "" for string
     * fields and 0 for int fields, and a value that cannot be read as a number also gives 0.
     */
    public static void readClientInfo(JsClientInfo jsClientInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        jsClientInfo.sdkVersion = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.sdkVersion == JSONObject.NULL) {
            jsClientInfo.sdkVersion = "";
        }
        // optInt coerces numeric strings and truncates doubles, so a value such as 3.9 under this
        // key is read as 3.
        jsClientInfo.sdkVersionCode = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.osVersion = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.osVersion == JSONObject.NULL) {
            jsClientInfo.osVersion = "";
        }
        jsClientInfo.osVersionCode = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.osApiLevel = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.appVersion = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.appVersion == JSONObject.NULL) {
            jsClientInfo.appVersion = "";
        }
        jsClientInfo.appName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.appName == JSONObject.NULL) {
            jsClientInfo.appName = "";
        }
        jsClientInfo.appId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.appId == JSONObject.NULL) {
            jsClientInfo.appId = "";
        }
        jsClientInfo.packageName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.packageName == JSONObject.NULL) {
            jsClientInfo.packageName = "";
        }
        jsClientInfo.deviceId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.deviceId == JSONObject.NULL) {
            jsClientInfo.deviceId = "";
        }
        jsClientInfo.model = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.model == JSONObject.NULL) {
            jsClientInfo.model = "";
        }
        jsClientInfo.brand = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.brand == JSONObject.NULL) {
            jsClientInfo.brand = "";
        }
        // Width and height are read as separate ints, while screenSize is read as a string. The
        // three are independent, and nothing here checks that they agree.
        jsClientInfo.screenWidth = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.screenSize = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.screenSize == JSONObject.NULL) {
            jsClientInfo.screenSize = "";
        }
        jsClientInfo.screenHeight = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.language = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.language == JSONObject.NULL) {
            jsClientInfo.language = "";
        }
        jsClientInfo.locale = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsClientInfo.locale == JSONObject.NULL) {
            jsClientInfo.locale = "";
        }
        // Zero can mean absent, unparsable or a real zero offset. The storage and battery figures
        // read below have the same ambiguity.
        jsClientInfo.timezoneOffset = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.totalStorage = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.availableStorage = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsClientInfo.batteryLevel = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * If the target is null, a new object is created. Otherwise keys are added to the caller's
     * object and that same instance is returned, so fields from several models can be merged by
     * passing one object along.
     */
    public static JSONObject writeClientInfo(JsClientInfo jsClientInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Strings are written only when non-null and not empty, so an empty value produces no key
        // rather than an empty entry. A later read restores "" through optString's default.
        if (jsClientInfo.sdkVersion != null && !jsClientInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.sdkVersion);
        }
        // Int fields are skipped only at exactly 0. Negative values pass this test and are
        // written.
        if (jsClientInfo.sdkVersionCode != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.sdkVersionCode);
        }
        if (jsClientInfo.osVersion != null && !jsClientInfo.osVersion.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.osVersion);
        }
        if (jsClientInfo.osVersionCode != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.osVersionCode);
        }
        if (jsClientInfo.osApiLevel != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.osApiLevel);
        }
        if (jsClientInfo.appVersion != null && !jsClientInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.appVersion);
        }
        if (jsClientInfo.appName != null && !jsClientInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.appName);
        }
        if (jsClientInfo.appId != null && !jsClientInfo.appId.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.appId);
        }
        if (jsClientInfo.packageName != null && !jsClientInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.packageName);
        }
        if (jsClientInfo.deviceId != null && !jsClientInfo.deviceId.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.deviceId);
        }
        if (jsClientInfo.model != null && !jsClientInfo.model.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.model);
        }
        if (jsClientInfo.brand != null && !jsClientInfo.brand.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.brand);
        }
        if (jsClientInfo.screenWidth != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.screenWidth);
        }
        if (jsClientInfo.screenSize != null && !jsClientInfo.screenSize.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.screenSize);
        }
        if (jsClientInfo.screenHeight != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.screenHeight);
        }
        if (jsClientInfo.language != null && !jsClientInfo.language.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.language);
        }
        if (jsClientInfo.locale != null && !jsClientInfo.locale.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.locale);
        }
        // An offset of zero cannot be told apart from an unset one: it is omitted here and read
        // back as 0. Negative offsets are written like any other non-zero value.
        if (jsClientInfo.timezoneOffset != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.timezoneOffset);
        }
        if (jsClientInfo.totalStorage != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.totalStorage);
        }
        if (jsClientInfo.availableStorage != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.availableStorage);
        }
        if (jsClientInfo.batteryLevel != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsClientInfo.batteryLevel);
        }
        return jSONObject;
    }

    /**
     * The cast means only JsClientInfo instances are accepted. Any other JsonModel throws
     * ClassCastException before a field is read.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readClientInfo((JsClientInfo) jsonModel, jSONObject);
    }

    /**
     * Same cast rule as parseJson. Because the result comes from writeClientInfo, passing a null
     * object yields a fresh JSONObject.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeClientInfo((JsClientInfo) jsonModel, jSONObject);
    }
}
