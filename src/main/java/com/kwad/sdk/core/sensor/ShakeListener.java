package com.kwad.sdk.core.sensor;

/** Told when the device is shaken past the detector's threshold, and when it stops listening. */
public interface ShakeListener {
    void onShake(double value);

    void onShakeCancel();
}
