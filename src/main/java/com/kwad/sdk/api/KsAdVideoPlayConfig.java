package com.kwad.sdk.api;

/** How the app wants an ad's video played. */
public final class KsAdVideoPlayConfig {
    private boolean videoSoundEnable;

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    public KsAdVideoPlayConfig setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
        return this;
    }
}
