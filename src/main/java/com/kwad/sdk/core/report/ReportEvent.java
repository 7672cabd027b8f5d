package com.kwad.sdk.core.report;

/** Report payloads. */
public final class ReportEvent {
    private ReportEvent() {
    }

    /** A video report: the action and the durations in seconds. */
    public static final class ReportData {
        public int actionType;
        public int videoDuration;
        public int playDuration;
    }
}
