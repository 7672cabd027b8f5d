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

    /** A playable ad: its playable style suits the screen, and playable landing is on. */
    public static boolean hasPlayable(AdTemplate adTemplate, boolean playableLandingEnabled) {
        return playableLandingEnabled && com.kwad.sdk.core.response.b.a.by(getAdInfo(adTemplate));
    }

    /** The ad ends with a play-end template page. */
    public static boolean hasPlayableTemplate(AdTemplate adTemplate) {
        com.kwad.sdk.core.response.model.AdMatrixInfo matrix = getAdInfo(adTemplate).adMatrixInfo;
        return matrix != null && matrix.adDataV2 != null && matrix.adDataV2.playendTKInfo != null
                && !android.text.TextUtils.isEmpty(matrix.adDataV2.playendTKInfo.templateId);
    }

    /** An interstitial without its own card template is shown the simple way. */
    public static boolean isSimpleTemplate(AdTemplate adTemplate) {
        com.kwad.sdk.core.response.model.AdMatrixInfo matrix = getAdInfo(adTemplate).adMatrixInfo;
        return matrix == null || matrix.adDataV2 == null || matrix.adDataV2.interstitialCardInfo == null
                || android.text.TextUtils.isEmpty(matrix.adDataV2.interstitialCardInfo.templateId);
    }

    /** The template carries the server's scene-ad config (how many more ads, how far apart). */
    public static boolean hasSceneAdConfig(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.sceneAdCount > 0;
    }

    public static int getSceneAdCount(AdTemplate adTemplate) {
        return adTemplate == null ? 0 : adTemplate.sceneAdCount;
    }

    public static int getSceneAdInterval(AdTemplate adTemplate) {
        return adTemplate == null ? 0 : adTemplate.sceneAdInterval;
    }
}
