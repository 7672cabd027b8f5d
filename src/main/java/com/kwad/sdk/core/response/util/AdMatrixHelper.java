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
}
