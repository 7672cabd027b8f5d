// Stand-in for the ad SDK's data model WebViewConfig (outside code, not shipped in this tree):
// the fields its JSON parser reads and writes; parseJson/toJson go through that parser (models
// without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.webview.data.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class WebViewConfig implements JsonModel {
    public boolean enabled;
    public int type;
    public int status;
    public int timeout;
    public WebViewDataModel dataModel;
    public boolean offline;
    public long creativeId;
    public String url;
    public int retry;
    public int adStyle;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.WebViewConfigParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
