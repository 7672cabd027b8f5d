/*
 * Reports a pair of integers, major and minor, only when their joined text differs from the pair
 * text read from VerifyPrefs. buildKey joins the two numbers with a decoded separator; that text
 * is compared before sending and saved after sending. buildJson is overridden to return toJson
 * directly, so no timestamp field is added, unlike in the other reports. The payload nests the
 * pair as a two-element array inside an inner object.
 */
package cn.jiguang.verifysdk.base;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.auth.VerifyPrefs;
import cn.jiguang.verifysdk.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ValueReport extends BaseReport {

    public int major = 0;
    public int minor = 0;

    public ValueReport(long timestamp, int major, int minor) {
        super(timestamp);
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean shouldReport(Context context) {
        String lastPairValue = VerifyPrefs.getInstance().getPairValue(context);
        // skip when nothing was stored yet and both values are zero, or when the pair is unchanged
        if (TextUtils.isEmpty(lastPairValue) && major==0 && minor ==0) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // The joined text always contains digits, so it never equals an empty stored value. A
        // nonzero pair with nothing stored is therefore reported; for example, major 1 and minor 0
        // with "" stored returns true.
        if (buildKey().equals(lastPairValue)) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            return true;
        }
    }

    private String buildKey() {
        return major + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + minor;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray subArr = new JSONArray();
            // Order is major then minor, so (3, 7) becomes [3,7].
            subArr.put(major);
            subArr.put(minor);

            JSONObject sub = new JSONObject();
            sub.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), subArr);

            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sub);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    @Override
    public void send(Context context) {
        // super.send catches every Throwable, so the pair below is saved even when building or
        // reporting the JSON failed.
        super.send(context);
        VerifyPrefs.getInstance().setStoredToken(context, buildKey());
    }

    @Override
    public JSONObject buildJson() {
        return toJson();
    }


}
