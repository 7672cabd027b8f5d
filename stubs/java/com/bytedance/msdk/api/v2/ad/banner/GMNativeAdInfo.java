// Stand-in for the GroMore mediation SDK's GMNativeAdInfo: a native ad offered for a banner slot.
package com.bytedance.msdk.api.v2.ad.banner;

public class GMNativeAdInfo {
    private final String title;
    private final String description;
    private final String imageUrl;

    public GMNativeAdInfo(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getImageUrl() { return imageUrl; }
}
