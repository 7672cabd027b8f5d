package com.kwad.sdk.core.report;

/** What the client adds to a click report (how hard the device was shaken). */
public final class ClientParams {
    public double shakeValue;

    public ClientParams setShakeValue(double shakeValue) {
        this.shakeValue = shakeValue;
        return this;
    }
}
