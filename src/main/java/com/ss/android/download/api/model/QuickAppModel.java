package com.ss.android.download.api.model;

// A quick-app version of the advertised app: the link that opens it.
public class QuickAppModel {
    private final String url;

    public QuickAppModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
