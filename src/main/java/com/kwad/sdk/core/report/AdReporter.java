package com.kwad.sdk.core.report;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** The SDK's ad event reports: queued for sending, newest last. */
public final class AdReporter {
    /** One queued report. */
    public static final class Report {
        public final AdTemplate adTemplate;
        public final int actionType;
        public final JSONObject extra;

        Report(AdTemplate adTemplate, int actionType, JSONObject extra) {
            this.adTemplate = adTemplate;
            this.actionType = actionType;
            this.extra = extra;
        }
    }

    private static final List<Report> QUEUE = Collections.synchronizedList(new ArrayList<>());

    private AdReporter() {
    }

    public static List<Report> getQueue() {
        return QUEUE;
    }

    private static void add(AdTemplate adTemplate, int actionType, JSONObject extra) {
        QUEUE.add(new Report(adTemplate, actionType, extra));
        KsLogger.d("AdReporter", "action " + actionType);
    }

    public static void reportAdAction(AdTemplate adTemplate, int actionType) {
        add(adTemplate, actionType, null);
    }

    public static void reportAdEvent(AdTemplate adTemplate, int actionType, JSONObject extra) {
        add(adTemplate, actionType, extra);
    }

    public static void reportAdEvent(AdTemplate adTemplate, int actionType, ReportEvent.ReportData data, JSONObject extra) {
        JSONObject json = extra == null ? new JSONObject() : extra;
        try {
            json.put("videoDuration", data.videoDuration).put("playDuration", data.playDuration).put("subActionType", data.actionType);
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
        }
        add(adTemplate, actionType, json);
    }

    public static void reportMarketJump(AdTemplate adTemplate, int withPackage, int source) {
        JSONObject json = new JSONObject();
        try {
            json.put("withPackage", withPackage).put("source", source);
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
        }
        add(adTemplate, 182, json);
    }

    public static void reportPlayEnd(AdTemplate adTemplate, JSONObject extra) {
        add(adTemplate, 3, extra);
    }

    public static void reportSkipDialogShow(AdTemplate adTemplate, JSONObject extra) {
        add(adTemplate, 149, extra);
    }

    public static void reportSkipDialogContinue(AdTemplate adTemplate, JSONObject extra) {
        add(adTemplate, 150, extra);
    }

    public static void report(AdTemplate adTemplate, ReportAction action) {
        JSONObject json = new JSONObject();
        try {
            json.put("payload", action.payload).put("duration", action.duration);
        } catch (Exception e) {
            KsLogger.printStackTraceOnly(e);
        }
        add(adTemplate, action.actionType, json);
    }
}
