package com.kwad.sdk.core.report;

/** One action the ad page reports (from its script): type, payload and play time. */
public final class ReportAction {
    public final int actionType;
    public final String payload;
    public long duration = -1;

    public ReportAction(int actionType, String payload) {
        this.actionType = actionType;
        this.payload = payload;
    }

    public ReportAction setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
