// Stand-in for the ad SDK's SceneImpl (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class SceneImpl implements JsonModel, com.kwad.sdk.api.KsScene {
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public int adStyle;
    public int screenOrientation;
    public AdLabelImpl mKsAdLabel;
    public SplashExtraDataImpl splashExtraData;
    public NativeAdExtraDataImpl nativeAdExtraData;
    public String promoteId;
    public String comment;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public String backUrl;
    public String bidResponse;
    public String bidResponseV2;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SceneJsonParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public int getAdStyle() { return adStyle; }

    public long getPosId() { return posId; }

    public void setAdStyle(int adStyle) { this.adStyle = adStyle; }

    public static SceneImpl covert(com.kwad.sdk.api.KsScene scene) { if (scene instanceof SceneImpl) { return (SceneImpl) scene; } SceneImpl impl = new SceneImpl(); if (scene != null) { impl.posId = scene.getPosId(); } return impl; }
}
