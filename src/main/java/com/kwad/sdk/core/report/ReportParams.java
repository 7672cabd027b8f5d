package com.kwad.sdk.core.report;

/** The action a report is about. */
public final class ReportParams {
    public int actionType;
    public int subActionType;

    public ReportParams setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public ReportParams setSubActionType(int subActionType) {
        this.subActionType = subActionType;
        return this;
    }
}
