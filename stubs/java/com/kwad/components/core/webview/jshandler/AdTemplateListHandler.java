// Stand-in for the ad SDK's data model AdTemplateListHandler (outside code, not shipped in this tree):
// the fields its JSON parser reads and writes; parseJson/toJson go through that parser (models
// without a parser in this tree read and write their fields by name, see FieldJsonModel).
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
