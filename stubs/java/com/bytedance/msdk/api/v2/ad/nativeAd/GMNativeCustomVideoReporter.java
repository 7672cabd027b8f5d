// Stand-in for the GroMore mediation SDK's GMNativeCustomVideoReporter: the app reports how its
// own player plays the ad's video; the stand-in keeps the last report.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMNativeCustomVideoReporter {
    public String lastEvent;
    public long lastPosition;

    public void reportVideoStart() { lastEvent = "start"; }

    public void reportVideoPause(long position) { lastEvent = "pause"; lastPosition = position; }

    public void reportVideoContinue(long position) { lastEvent = "continue"; lastPosition = position; }

    public void reportVideoFinish() { lastEvent = "finish"; }

    public void reportVideoBreak(long position) { lastEvent = "break"; lastPosition = position; }

    public void reportVideoError(long position, int what, int extra) { lastEvent = "error"; lastPosition = position; }
}
