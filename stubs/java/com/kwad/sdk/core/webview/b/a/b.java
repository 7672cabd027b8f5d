// Stand-in for the ad SDK's b (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.webview.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class b extends com.kwad.sdk.core.FieldJsonModel {
    public String ayR;
    public String ayV;
    public String ayW;
    public int status;
    public b.Headers ayU = new b.Headers();

    public static class Headers extends com.kwad.sdk.core.FieldJsonModel {
        public String ayP;
        public String ayQ;
        public String ayS;
    }
}
