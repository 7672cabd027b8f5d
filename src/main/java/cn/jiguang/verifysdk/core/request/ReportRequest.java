/*
 * Report entry on top of BaseReport that carries one string payload, always agrees to be reported,
 * and serializes that payload as a one-key JSON object.
 */
package cn.jiguang.verifysdk.core.request;

import android.content.Context;

import cn.jiguang.verifysdk.base.BaseReport;

import org.json.JSONException;
import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public class ReportRequest extends BaseReport {

    public String payload;

    public ReportRequest(long timestamp) {
        super(timestamp);
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public boolean shouldReport(Context context) {
        // Returns true whatever the context, so nothing gates this report.
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // A null payload leaves the object empty, since org.json's put removes the key for a
            // null value; a JSONException is printed and the object is still returned.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
