package com.kwad.sdk.core.video.videoview;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

/** The ad's video. */
public class AdVideoView extends VideoView {
    private String url;

    public AdVideoView(Context context) {
        super(context);
    }

    public void setVideoUrl(String url) {
        this.url = url;
        if (url != null && !url.isEmpty()) {
            setVideoURI(Uri.parse(url));
        }
    }

    public String getVideoUrl() {
        return url;
    }
}
