// Stand-in for the ad SDK's b (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class b implements JsonModel {
    public String amJ;
    public String atU;
    public String atV;
    public String atW;
    public String amK;
    public String atX;
    public String atY;
    public String Qc;
    public int Us;
    public int Uu;
    public String atZ;
    public String Uv;
    public int Ux;
    public int Uy;
    public int aua;
    public int aub;
    public String auc;
    public String aud;
    public String aue;
    public int auf;
    public String aug;
    public String Ur;
    public String auh;
    public String aui;
    public org.json.JSONArray auj;
    public String auk;
    public int aul;
    public String aum;
    public String aun;
    public String auo;
    public long aup;
    public String auq;
    public String aur;
    private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.cl();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
