// Stand-in for the ad SDK's b (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.report.z;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class b implements JsonModel {
    public int asZ;
    public int ata;
    public int jI;
    public int atb;
    public int atc;
    public String atd;
    public long ate;
    public int atf;
    public long atg;
    public int adnType;
    public String adnName;
    public int ath;
    public int ati;
    public String US;
    public int atj;
    public String atk;
    public int atl;
    public int downloadSource;
    public int atm;
    public String atn;
    public String ato;
    public int atp;
    public int arG;
    public String atq;
    public String atr;
    public int ats;
    public int att;
    public long atu;
    public long Ko;
    public long atv;
    public int atw;
    public int atx;
    public int aty;
    public int atz;
    public com.kwad.sdk.core.report.z.a atA;
    public int atB;
    public long vC;
    public int atC;
    public int atD;
    public int atE;
    public double jL;
    public String atF;
    public int atG;
    public int atH;
    public int adxResult;
    public int atI;
    public int atJ;
    public int atK;
    public int atL;
    public String atM;
    private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.bl();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
