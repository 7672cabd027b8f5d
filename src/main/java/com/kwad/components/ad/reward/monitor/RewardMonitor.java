package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

/** Reports of the reward page. */
public final class RewardMonitor {
    private RewardMonitor() {
    }

    /** A jump from the reward page to the app or its market page. */
    public static void reportJump(AdTemplate adTemplate, String from, String to, ReportParams params, JSONObject extra) {
        JSONObject json = extra == null ? new JSONObject() : extra;
        try {
            json.put("from", from).put("to", to).put("subActionType", params.subActionType);
        } catch (Exception ignored) {
            // keys are plain
        }
        AdReporter.reportAdEvent(adTemplate, params.actionType, json);
    }
}
