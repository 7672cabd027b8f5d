package com.kwad.sdk.utils;

import com.kwad.sdk.core.response.model.AdTemplate;

/** When the user clicked an ad. */
public final class ClickTimeUtils {
    private ClickTimeUtils() {
    }

    /** The click time kept on the template; -1 when it was not clicked. */
    public static long getClickTime(AdTemplate adTemplate) {
        return adTemplate.mOutClickTimeParam > 0 ? adTemplate.mOutClickTimeParam : -1;
    }
}
