package com.kwad.components.ad.interstitial.horizontal;

import android.content.Context;

/** What the interstitial view shows: template, end card, close button, landscape layout. */
public final class InterstitialViewConfig {
    public final boolean templateDisplayable;
    public final boolean endCardEnabled;
    public final boolean closeEnabled;
    public final boolean landscapeEnabled;

    public InterstitialViewConfig(Context context, Builder builder) {
        templateDisplayable = builder.templateDisplayable;
        endCardEnabled = builder.endCardEnabled;
        closeEnabled = builder.closeEnabled;
        landscapeEnabled = builder.landscapeEnabled;
    }

    public static final class Builder {
        boolean templateDisplayable;
        boolean endCardEnabled;
        boolean closeEnabled;
        boolean landscapeEnabled;

        public Builder setTemplateDisplayable(boolean value) {
            templateDisplayable = value;
            return this;
        }

        public Builder setEndCardEnabled(boolean value) {
            endCardEnabled = value;
            return this;
        }

        public Builder setCloseEnabled(boolean value) {
            closeEnabled = value;
            return this;
        }

        public Builder setLandscapeEnabled(boolean value) {
            landscapeEnabled = value;
            return this;
        }
    }
}
