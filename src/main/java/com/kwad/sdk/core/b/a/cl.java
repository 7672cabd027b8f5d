package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes a com.kwad.sdk.core.request.model.b as JSON; zero and empty values are not written.
 */
public final class cl implements JsonParser {
    public static void a(com.kwad.sdk.core.request.model.b model, JSONObject json) {
        if (json == null) {
            return;
        }
        String text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.amJ = text;
        if (text == JSONObject.NULL) {
            model.amJ = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.atU = text;
        if (text == JSONObject.NULL) {
            model.atU = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.atV = text;
        if (text == JSONObject.NULL) {
            model.atV = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.atW = text;
        if (text == JSONObject.NULL) {
            model.atW = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.amK = text;
        if (text == JSONObject.NULL) {
            model.amK = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.atX = text;
        if (text == JSONObject.NULL) {
            model.atX = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.atY = text;
        if (text == JSONObject.NULL) {
            model.atY = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.Qc = text;
        if (text == JSONObject.NULL) {
            model.Qc = "";
        }
        model.Us = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.Uu = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.atZ = text;
        if (text == JSONObject.NULL) {
            model.atZ = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.Uv = text;
        if (text == JSONObject.NULL) {
            model.Uv = "";
        }
        model.Ux = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.Uy = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aua = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aub = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.auc = text;
        if (text == JSONObject.NULL) {
            model.auc = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aud = text;
        if (text == JSONObject.NULL) {
            model.aud = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aue = text;
        if (text == JSONObject.NULL) {
            model.aue = "";
        }
        model.auf = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aug = text;
        if (text == JSONObject.NULL) {
            model.aug = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.Ur = text;
        if (text == JSONObject.NULL) {
            model.Ur = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.auh = text;
        if (text == JSONObject.NULL) {
            model.auh = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aui = text;
        if (text == JSONObject.NULL) {
            model.aui = "";
        }
        model.auj = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.auk = text;
        if (text == JSONObject.NULL) {
            model.auk = "";
        }
        model.aul = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aum = text;
        if (text == JSONObject.NULL) {
            model.aum = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aun = text;
        if (text == JSONObject.NULL) {
            model.aun = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.auo = text;
        if (text == JSONObject.NULL) {
            model.auo = "";
        }
        model.aup = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.auq = text;
        if (text == JSONObject.NULL) {
            model.auq = "";
        }
        text = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        model.aur = text;
        if (text == JSONObject.NULL) {
            model.aur = "";
        }
    }

    public static JSONObject b(com.kwad.sdk.core.request.model.b model, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String text = model.amJ;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.amJ);
        }
        text = model.atU;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atU);
        }
        text = model.atV;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atV);
        }
        text = model.atW;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atW);
        }
        text = model.amK;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.amK);
        }
        text = model.atX;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atX);
        }
        text = model.atY;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atY);
        }
        text = model.Qc;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.Qc);
        }
        int number = model.Us;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        number = model.Uu;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        text = model.atZ;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.atZ);
        }
        text = model.Uv;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.Uv);
        }
        number = model.Ux;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        number = model.Uy;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        number = model.aua;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        number = model.aub;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        text = model.auc;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.auc);
        }
        text = model.aud;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aud);
        }
        text = model.aue;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aue);
        }
        number = model.auf;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        text = model.aug;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aug);
        }
        text = model.Ur;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.Ur);
        }
        text = model.auh;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.auh);
        }
        text = model.aui;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aui);
        }
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.auj);
        text = model.auk;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.auk);
        }
        number = model.aul;
        if (number != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), number);
        }
        text = model.aum;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aum);
        }
        text = model.aun;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aun);
        }
        text = model.auo;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.auo);
        }
        long longValue = model.aup;
        if (longValue != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longValue);
        }
        text = model.auq;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.auq);
        }
        text = model.aur;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model.aur);
        }
        return json;
    }

    @Override
    public final void a(JsonModel model, JSONObject json) {
        a((com.kwad.sdk.core.request.model.b) model, json);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject json) {
        return b((com.kwad.sdk.core.request.model.b) model, json);
    }
}
