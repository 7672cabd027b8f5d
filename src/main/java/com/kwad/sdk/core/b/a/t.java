/*
 * Converts an AdInteractionInfo model to and from a JSONObject, including four nested models for
 * shake, rotate, slide and splash action bar info. The static a reads scalar fields with opt
 * getters and rebuilds each nested model from its sub-object. The static b writes the scalars,
 * skipping zero or false only where the reader's default would restore them, and adds each nested
 * model through JsonUtils.putModel. The interface overrides cast and delegate.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class t implements JsonParser {
    /**
     * Null input returns with no change. Missing int and boolean keys become 0 and false.
     */
    public static void a(AdMatrixInfo.AdInteractionInfo adInteractionInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adInteractionInfo.interactiveStyle = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInteractionInfo.interactivityDefaultStyle = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        adInteractionInfo.isMediaDisable = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // switchDefaultTime and tkDefaultTimeout take their fallback from a decoded string through
        // the Long constructor. That constructor throws NumberFormatException if the string is not
        // a decimal long.
        adInteractionInfo.switchDefaultTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        // Each nested holder is replaced by a new instance before parsing, so nested values from
        // an earlier parse never survive. optJSONObject gives null when the key is absent or not
        // an object, and that null is passed straight to parseJson.
        adInteractionInfo.shakeInfo = new AdMatrixInfo.ShakeInfo();
        adInteractionInfo.shakeInfo.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInteractionInfo.rotateInfo = new AdMatrixInfo.RotateInfo();
        adInteractionInfo.rotateInfo.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInteractionInfo.slideInfo = new AdMatrixInfo.SplashSlideInfo();
        adInteractionInfo.slideInfo.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInteractionInfo.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo();
        adInteractionInfo.splashActionBarInfo.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInteractionInfo.tkDefaultTimeout = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
    }

    public static JSONObject b(AdMatrixInfo.AdInteractionInfo adInteractionInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is omitted because optInt restores 0 for a missing key.
        if (adInteractionInfo.interactiveStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.interactiveStyle);
        }
        // Written unconditionally because a reads this key with a decoded fallback. An omitted 0
        // would read back as that fallback instead of 0.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.interactivityDefaultStyle);
        if (adInteractionInfo.isMediaDisable) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.isMediaDisable);
        }
        // Also always written, since a reads it with a decoded long fallback.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.switchDefaultTime);
        // The nested models go to putModel as they are, with no null check in this method.
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.shakeInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.rotateInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.slideInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.splashActionBarInfo);
        // Always written, because a reads tkDefaultTimeout with a decoded fallback too.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInteractionInfo.tkDefaultTimeout);
        return jSONObject;
    }

    /**
     * Casts to AdInteractionInfo, so passing any other JsonModel throws ClassCastException.
     */
    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((AdMatrixInfo.AdInteractionInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((AdMatrixInfo.AdInteractionInfo) model, jSONObject);
    }
}
