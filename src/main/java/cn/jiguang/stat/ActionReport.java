/*
 * Adds a level, detail text, name and enabled flag to a timed report and serialises those four
 * values as the body. Subclasses fill them in through the setters.
 */
package cn.jiguang.stat;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;
import cn.jiguang.report7.EventReporter;

public class ActionReport extends TimedReport {
    public int level;
    public String detail = "";
    public String name = "";
    /**
     * Set to 1 in the constructor when EventReporter.optedIn is false at that moment, otherwise
     * left at 0. A later change to optedIn does not update it.
     */
    public int enabled;

    public ActionReport(Context context, String type) {
        super(context, type);
        if (!EventReporter.optedIn) {
          enabled = 1;
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public JSONObject buildBody() throws JSONException {
        JSONObject extraJson = new JSONObject();
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), detail);
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        extraJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), level);
        return extraJson;
    }
}
