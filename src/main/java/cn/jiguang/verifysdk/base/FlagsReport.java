/*
 * Packs three on/off switches and a stage number into one int bitmask and reports it as a single
 * JSON field. Bits 0 to 2 are set or cleared one at a time by the three bit setters. addLevelBit
 * only ORs in one of bits 3 to 7, so level bits pile up across calls and are never cleared.
 * shouldReport sends by default and stops only when cached policy limits exist and limit4 is not
 * 1.
 */
package cn.jiguang.verifysdk.base;

import android.content.Context;

import cn.jiguang.verifysdk.auth.PolicyConfig;
import cn.jiguang.verifysdk.auth.VerifyManager;
import cn.jiguang.verifysdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class FlagsReport extends BaseReport {
    public FlagsReport(long timestamp) {
        super(timestamp);
    }
    public int flags = 0;

    @Override
    public String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Stages 2 to 5 map to bits 3 to 6, and any other stage, including 0, 1 or a negative value,
     * maps to bit 7. For example, addLevelBit(3) then addLevelBit(9) on flags 0 gives 0b10010000,
     * which is 144.
     */
    public void addLevelBit(int stage) {
        int bit;
        switch (stage) {
            case 2:
                bit = 0b00001000;
                break;
            case 3:
                bit = 0b00010000;
                break;
            case 4:
                bit = 0b00100000;
                break;
            case 5:
                bit = 0b01000000;
                break;
            default:
                bit = 0b10000000;
        }
        flags = flags | bit;
    }

    public void setPrimaryBit(boolean on) {
        if (on) {
            flags |= 0b00000001;
        } else {
            // ANDing with the complement clears only bit 0 and keeps the rest, so 0b1001 becomes
            // 0b1000.
            flags = flags & ~0b00000001;
        }
    }

    public void setSecondaryBit(boolean on) {
        if (on) {
            flags = flags | 0b00000010;
        } else {
            flags = flags & ~0b00000010;
        }
    }
    public int getFlags() {
        return flags;
    }

    public void setTertiaryBit(boolean on) {
        if (on) {
            flags = flags | 0b00000100;
        } else {
            flags = flags & ~0b00000100;
        }
    }

    @Override
    public boolean shouldReport(Context context) {
        // Starting at 1 means the report is sent when the cache fails to load or carries no
        // limits.
        int flagsMode = 1;
        if (VerifyManager.getInstance().loadCache()) {
            PolicyConfig.Limits limits = VerifyManager.getInstance().getCache().limits;
            if (limits != null) {
                flagsMode = limits.limit4;
            }
        }
        return flagsMode == 1;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Only the bitmask goes in here; buildJson adds the timestamp afterwards. If put
            // throws, the stack trace is printed and a JSON object without this field is returned.
            json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), flags);
            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flags);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }





}
