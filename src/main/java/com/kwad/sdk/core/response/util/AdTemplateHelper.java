package com.kwad.sdk.core.response.util;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

/** Reads an ad template: its first ad and its own fields. */
public final class AdTemplateHelper {
    private AdTemplateHelper() {
    }

    /** The template's first ad; an empty one when it has none. */
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        List<AdInfo> list = adTemplate == null ? null : adTemplate.adInfoList;
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return new AdInfo();
        }
        return list.get(0);
    }

    /** An ad's photo id is its creative id. */
    public static long getPhotoId(AdTemplate adTemplate) {
        AdInfo adInfo = getAdInfo(adTemplate);
        return adInfo.adBaseInfo == null ? 0 : com.kwad.sdk.core.response.b.a.E(adInfo);
    }

    public static int getAdStyle(AdTemplate adTemplate) {
        return adTemplate == null ? 0 : adTemplate.adStyle;
    }

    public static int getContentType(AdTemplate adTemplate) {
        return adTemplate == null ? 0 : adTemplate.contentType;
    }
}
