package com.cmic.gen.sdk.view;

import org.json.JSONException;
import org.json.JSONObject;

/** Counters of the login page's use, reported to the carrier. */
public class ReportRecord {
    private String firstCount;
    private String secondCount;
    private String thirdCount;
    private String fourthCount;
    private String fifthCount;
    private String totalCount;

    public void setFirstCount(String value) { firstCount = value; }
    public void setSecondCount(String value) { secondCount = value; }
    public void setThirdCount(String value) { thirdCount = value; }
    public void setFourthCount(String value) { fourthCount = value; }
    public void setFifthCount(String value) { fifthCount = value; }
    public void setTotalCount(String value) { totalCount = value; }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("firstCount", firstCount);
            json.put("secondCount", secondCount);
            json.put("thirdCount", thirdCount);
            json.put("fourthCount", fourthCount);
            json.put("fifthCount", fifthCount);
            json.put("totalCount", totalCount);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
