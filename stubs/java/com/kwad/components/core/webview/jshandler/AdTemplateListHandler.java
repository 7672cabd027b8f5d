// Stand-in for the ad SDK's AdTemplateListHandler (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AdTemplateListHandler extends com.kwad.sdk.core.FieldJsonModel {

    public static class Data extends com.kwad.sdk.core.FieldJsonModel {
        public java.util.List<com.kwad.sdk.core.response.model.AdTemplate> adTemplateList;

        public Data() { }

        public Data(java.util.List<com.kwad.sdk.core.response.model.AdTemplate> adTemplateList) { this.adTemplateList = adTemplateList; }
    }
}
