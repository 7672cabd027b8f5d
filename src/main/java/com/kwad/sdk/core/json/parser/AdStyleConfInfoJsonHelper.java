/*
 * Converts an ad style configuration model to and from a JSON object. fillFromJson copies each key
 * into a field with optInt, optLong or optBoolean, and it creates fresh nested models for the H5
 * video and native ad sections that parse their own sub-objects. buildJson writes the fields back
 * and skips most zero or false values, so only options that are set appear. Each key name is
 * decoded by ByteStringDecoder at every call, so the read and write sides must decode matching
 * keys for a round trip to hold. The instance methods adapt the static forms to the JsonParser
 * interface.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStyleConfInfoJsonHelper
        implements JsonParser {
    /**
     * A null object leaves the model untouched. Otherwise every listed field is overwritten, so a
     * key missing from the JSON gets the opt default rather than keeping an earlier value.
     */
    public static void fillFromJson(AdInfo.AdStyleConfInfo adStyleConfInfo, JSONObject object) {
        if (object == null) {
            return;
        }

        // This two-argument optInt falls back to a value parsed with the Integer constructor from
        // a decoded string when the key is absent or not numeric. If that string is not a number,
        // a NumberFormatException is thrown here before the field is set.
        adStyleConfInfo.fullScreenSkipShowTime =
                object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleConfInfo.rewardSkipConfirmSwitch =
                object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // optLong with no fallback yields 0 for a missing key, and buildJson treats 0 as unset.
        adStyleConfInfo.closeDelaySeconds = object.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.playableCloseSeconds = object.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.rewardVideoInteractSwitch = object.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A new nested model is assigned on every call, even when the sub-object is missing. In
        // that case parseJson receives null from optJSONObject, but the field still holds a
        // non-null model after filling.
        adStyleConfInfo.adShowVideoH5Info = new AdInfo.AdShowVideoH5Info();
        adStyleConfInfo.adShowVideoH5Info.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleConfInfo.adPushSwitch = object.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.adPushShowAfterTime = object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.adPushIntervalTime =
                object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleConfInfo.nativeAdInfo = new AdInfo.NativeAdInfo();
        adStyleConfInfo.nativeAdInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleConfInfo.useNativeForOuterLiveAd = object.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.adPushDownloadJumpType =
                object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.actionBarType = object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.endCardType = object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.confirmCardType = object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adStyleConfInfo.innerAdType = object.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A non-null object is reused and added to; otherwise a new one is made. Whichever object was
     * filled is returned.
     */
    public static JSONObject buildJson(AdInfo.AdStyleConfInfo adStyleConfInfo, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }

        // fullScreenSkipShowTime, rewardSkipConfirmSwitch and adPushIntervalTime are written even
        // when they are 0. Their read side has its own fallback, so omitting a 0 could make a
        // re-read yield that fallback instead of 0.
        JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.fullScreenSkipShowTime);
        JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.rewardSkipConfirmSwitch);
        // For this field and the later numeric fields, 0 means unset. For example, a
        // closeDelaySeconds of 0 writes no key and reads back as 0 through optLong's default.
        if (adStyleConfInfo.closeDelaySeconds != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.closeDelaySeconds);
        }
        if (adStyleConfInfo.playableCloseSeconds != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.playableCloseSeconds);
        }
        // Booleans are written only when true. A false value is omitted, and optBoolean restores
        // false on read.
        if (adStyleConfInfo.rewardVideoInteractSwitch) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.rewardVideoInteractSwitch);
        }
        JsonUtils.putJsonModel(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.adShowVideoH5Info);
        if (adStyleConfInfo.adPushSwitch) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.adPushSwitch);
        }
        if (adStyleConfInfo.adPushShowAfterTime != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.adPushShowAfterTime);
        }
        JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.adPushIntervalTime);
        JsonUtils.putJsonModel(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.nativeAdInfo);
        if (adStyleConfInfo.useNativeForOuterLiveAd) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.useNativeForOuterLiveAd);
        }
        if (adStyleConfInfo.adPushDownloadJumpType != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.adPushDownloadJumpType);
        }
        if (adStyleConfInfo.actionBarType != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.actionBarType);
        }
        if (adStyleConfInfo.endCardType != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.endCardType);
        }
        if (adStyleConfInfo.confirmCardType != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.confirmCardType);
        }
        if (adStyleConfInfo.innerAdType != 0) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleConfInfo.innerAdType);
        }
        return object;
    }

    @Override
    public final void fillFromJson(JsonModel model, JSONObject object) {
        fillFromJson((AdInfo.AdStyleConfInfo) model, object);
    }

    @Override
    public final JSONObject buildJson(JsonModel model, JSONObject object) {
        return buildJson((AdInfo.AdStyleConfInfo) model, object);
    }
}
