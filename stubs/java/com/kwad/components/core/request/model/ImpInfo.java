// Stand-in for the ad SDK's ImpInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class ImpInfo implements JsonModel {
    public long pageScene;
    public long subPageScene;
    public String sdkExtraData;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public long cpmBidFloor;
    public int adStyle;
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public String promoteId;
    public String comment;
    public String backUrl;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public int screenOrientation;
    public String extraData;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ImpInfoJson();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public ImpInfo() { }

    public ImpInfo(com.kwad.sdk.internal.api.SceneImpl scene) { posId = scene.posId; entryScene = scene.entryScene; adNum = scene.adNum; action = scene.action; width = scene.width; height = scene.height; adStyle = scene.adStyle; }
}
