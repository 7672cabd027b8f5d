// Stand-in for the ad SDK's JsAppInfoHandler (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class JsAppInfoHandler extends com.kwad.sdk.core.FieldJsonModel {

    public static class AppInfo implements JsonModel {
        public int type;
        public String appName;
        public String packageName;
        public String version;
        public int versionCode;
        public int size;
        public String md5;
        public String url;
        public String description;
        public String icon;
        public String qq;
        public String appId;
        public String developer;
        public boolean showPrivacy;
        public boolean showPermission;
        public boolean showAppInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AppInfoJsonParser2();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }
}
