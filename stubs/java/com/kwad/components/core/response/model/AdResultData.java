// Stand-in for the ad SDK's AdResultData (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AdResultData extends com.kwad.sdk.core.FieldJsonModel {
    public int result;
    public String errorMsg;
    public String testErrorMsg;
    public long llsid;
    public java.util.List<com.kwad.sdk.core.response.model.AdTemplate> adTemplateList;

    public java.util.List<com.kwad.sdk.core.response.model.AdTemplate> getAdTemplateList() { return adTemplateList == null ? new java.util.ArrayList<>() : adTemplateList; }

    public boolean isAdResultDataEmpty() { return getAdTemplateList().isEmpty(); }
}
