package com.kwad.components.core.request.model;

import com.kwad.components.core.request.AdLoadListener;

/** What one ad request asks for and who hears the answer. */
public final class AdRequestModel {
    public final ImpInfo impInfo;
    public final boolean invokeChecked;
    public final AdLoadListener listener;

    AdRequestModel(Builder builder) {
        impInfo = builder.impInfo;
        invokeChecked = builder.invokeChecked;
        listener = builder.listener;
    }

    public static final class Builder {
        ImpInfo impInfo;
        boolean invokeChecked;
        AdLoadListener listener;

        public Builder impInfo(ImpInfo impInfo) {
            this.impInfo = impInfo;
            return this;
        }

        public Builder invokeChecked(boolean invokeChecked) {
            this.invokeChecked = invokeChecked;
            return this;
        }

        public Builder listener(AdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestModel build() {
            return new AdRequestModel(this);
        }
    }
}
