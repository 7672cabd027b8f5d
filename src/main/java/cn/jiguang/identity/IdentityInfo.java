/*
 * Holds three optional identifier strings that the device code matches, merges and reports.
 * isEmpty looks only at firstId and secondId. toJson writes each field only when ReportPolicy
 * allows its code, putting "" in place of a null.
 */
package cn.jiguang.identity;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.jiguang.policy.ReportPolicy;

import app.util.codec.ByteStringDecoder;

public class IdentityInfo {
    public String firstId;
    public String secondId;
    public String thirdId;

    public boolean isEmpty() {
        // An entry with only thirdId set still counts as empty, and loadEntries drops such stored
        // entries.
        return TextUtils.isEmpty(this.firstId) && TextUtils.isEmpty(this.secondId);
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Codes 1024, 1023 and 1025 gate firstId, thirdId and secondId, so a denied field is
            // left out of the object.
            if (ReportPolicy.getInstance().canUse(1024)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[0], new byte[0]), TextUtils.isEmpty(this.firstId) ? "" : this.firstId);
            }
            if (ReportPolicy.getInstance().canUse(1023)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[0], new byte[0]), TextUtils.isEmpty(this.thirdId) ? "" : this.thirdId);
            }
            if (ReportPolicy.getInstance().canUse(1025)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[0], new byte[0]), TextUtils.isEmpty(this.secondId) ? "" : this.secondId);
            }
            return jSONObject;
        } catch (Throwable unused) {
            // Any error while building the object gives null, not a partly filled object.
            return null;
        }
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[0], new byte[0]) + ByteStringDecoder.decode(new byte[0], new byte[0]) + this.firstId + '\'' + ByteStringDecoder.decode(new byte[0], new byte[0]) + this.secondId + '\'' + ByteStringDecoder.decode(new byte[0], new byte[0]) + this.thirdId + '\'' + '}';
    }
}
