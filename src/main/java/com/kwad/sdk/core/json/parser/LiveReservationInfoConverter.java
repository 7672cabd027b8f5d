/*
 * Converts the two button-title strings of a LiveReservationPlayEndInfo, nested inside
 * AdMatrixInfo, to and from a JSONObject. On read, each title falls back to a default string when
 * its key is absent. On write, both titles are put every time, with no emptiness check, unlike the
 * numeric converters that skip zero. The JsonModel overrides cast the model to this nested type
 * and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class LiveReservationInfoConverter implements JsonParser {

    /**
     * When json is null, the method returns without touching either title.
     */
    public static void parseJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo reservationPlayEndInfo, JSONObject json) {
        if (json == null) return;

        // If the key is missing, optString returns the second argument, a string built from
        // another decoded value, instead of the usual empty string.
        reservationPlayEndInfo.detailBtnTitle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new String(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
        );
        reservationPlayEndInfo.reservationBtnTitle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new String(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
        );
    }

    public static JSONObject toJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo reservationPlayEndInfo, JSONObject json) {
        // Both keys go into the given object, or into a new one when json is null.
        if (json == null) json = new JSONObject();

        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reservationPlayEndInfo.detailBtnTitle);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reservationPlayEndInfo.reservationBtnTitle);

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Only a LiveReservationPlayEndInfo passes this cast; any other model throws
        // ClassCastException.
        parseJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) model, jsonObject);
    }
}
