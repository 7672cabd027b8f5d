/*
 * Holds one click on an ad template: photo id, click time, ad style and content type. The photo
 * id, ad style and content type come from AdTemplateHelper, and the click time comes from the
 * caller or from ClickTimeUtils. toJson writes only the content type and ad style, so photo id and
 * click time never appear in the JSON string.
 */
package com.kwad.sdk.contentalliance.clickrecord;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ClickTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ClickInfo {

    public long photoId;

    /**
     * -1 marks a click time that was never set, which is where the no-argument constructor leaves
     * it.
     */
    public long clickTime = -1;

    public long adStyle;

    public int contentType;

    public ClickInfo() {
    }


    public ClickInfo(@NonNull AdTemplate adTemplate, long clickTime) {
        photoId = AdTemplateHelper.getPhotoId(adTemplate);
        this.clickTime = clickTime;
        adStyle = AdTemplateHelper.getAdStyle(adTemplate);
        contentType = AdTemplateHelper.getContentType(adTemplate);
    }

    /**
     * Template转ClickInfo
     *
     * @param adTemplate 待转换的Template
     * @return clickInfo
     */
    @NonNull
    public static ClickInfo fromTemplate(@NonNull AdTemplate adTemplate) {
        return new ClickInfo(adTemplate, ClickTimeUtils.getClickTime(adTemplate));
    }

    /**
     * A JSONException is only logged, so the string still comes back, holding whatever keys were
     * put before the failure.
     */
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), contentType);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyle);
        } catch (JSONException e) {
            KsLogger.printStackTrace(e);
        }
        return jsonObject.toString();
    }
}
