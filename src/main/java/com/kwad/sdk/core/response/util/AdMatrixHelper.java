package com.kwad.sdk.core.response.util;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Reads the template-driven (matrix) part of an ad. */
public final class AdMatrixHelper {
    private AdMatrixHelper() {
    }

    public static AdMatrixInfo getMatrixInfo(AdTemplate adTemplate) {
        return AdTemplateHelper.getAdInfo(adTemplate).adMatrixInfo;
    }

    public static AdMatrixInfo.MerchantLiveReservationInfo getMerchantLiveReservationInfo(AdTemplate adTemplate) {
        AdMatrixInfo matrixInfo = getMatrixInfo(adTemplate);
        return matrixInfo == null || matrixInfo.adDataV2 == null ? null : matrixInfo.adDataV2.merchantLiveReservationInfo;
    }

    /** The template id of the ad's live-video card; empty when there is none. */
    public static String getLiveTemplateId(AdInfo adInfo) {
        AdMatrixInfo matrixInfo = adInfo.adMatrixInfo;
        if (matrixInfo == null || matrixInfo.adDataV2 == null || matrixInfo.adDataV2.videoLiveTKInfo == null) {
            return "";
        }
        String id = matrixInfo.adDataV2.videoLiveTKInfo.templateId;
        return id == null ? "" : id;
    }

    private static AdMatrixInfo.AdInteractionInfo fullScreenInteraction(AdInfo adInfo) {
        AdMatrixInfo matrixInfo = adInfo.adMatrixInfo;
        if (matrixInfo == null || matrixInfo.adDataV2 == null || matrixInfo.adDataV2.fullScreenInfo == null) {
            return null;
        }
        return matrixInfo.adDataV2.fullScreenInfo.interactionInfo;
    }

    /** The shake prompt's title on the full-screen video. */
    public static String getShakeTitle(AdInfo adInfo) {
        AdMatrixInfo.AdInteractionInfo interaction = fullScreenInteraction(adInfo);
        return interaction == null || interaction.shakeInfo == null || interaction.shakeInfo.title == null ? ""
                : interaction.shakeInfo.title;
    }

    /** How hard the device must be shaken (in g). */
    public static float getShakeThreshold(AdInfo adInfo) {
        AdMatrixInfo.AdInteractionInfo interaction = fullScreenInteraction(adInfo);
        return interaction == null || interaction.shakeInfo == null ? 0f : interaction.shakeInfo.acceleration;
    }

    public static String getAdActionDescription(AdInfo adInfo) {
        return com.kwad.sdk.core.response.b.a.aw(adInfo);
    }

    /** The action texts for a download ad by its state; the ad's own labels when the card has none. */
    public static AdMatrixInfo.DownloadTexts getDownloadTexts(AdInfo adInfo) {
        AdMatrixInfo.AdInteractionInfo interaction = fullScreenInteraction(adInfo);
        if (interaction != null && interaction.splashActionBarInfo != null && interaction.splashActionBarInfo.downloadTexts != null) {
            return interaction.splashActionBarInfo.downloadTexts;
        }
        AdMatrixInfo.DownloadTexts texts = new AdMatrixInfo.DownloadTexts();
        if (adInfo.adBaseInfo != null) {
            texts.adActionDescription = adInfo.adBaseInfo.adActionDescription;
            texts.installAppLabel = adInfo.adBaseInfo.installAppLabel;
            texts.openAppLabel = adInfo.adBaseInfo.openAppLabel;
        }
        return texts;
    }
}
