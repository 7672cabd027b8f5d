package com.kwad.components.core.download.apk;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** The download state of an ad's app, as the ad's info carries it. */
public final class ApkDownloadHelper {
    private final AdTemplate adTemplate;

    public ApkDownloadHelper(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    /** The ad's download status code (0 when not started). */
    public int getDownloadStatus() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo.status;
    }
}
