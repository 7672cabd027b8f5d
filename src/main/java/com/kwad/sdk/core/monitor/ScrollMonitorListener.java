package com.kwad.sdk.core.monitor;

/** Told when the device's movement passes the monitor's threshold, and when the monitor stops. */
public interface ScrollMonitorListener {
    void onTriggered(double value);

    void onStopped();
}
