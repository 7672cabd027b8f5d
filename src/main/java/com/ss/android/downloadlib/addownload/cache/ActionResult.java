package com.ss.android.downloadlib.addownload.cache;

// What trying to open an app or a link gave: the kind of result, an error code, where it opened and the url.
public class ActionResult {
    private final int type;
    private int code;
    private String source;
    private String url;

    public ActionResult(int type) {
        this.type = type;
    }

    public ActionResult(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public ActionResult(int type, String source) {
        this.type = type;
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public ActionResult setUrl(String url) {
        this.url = url;
        return this;
    }
}
