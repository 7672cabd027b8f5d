/*
 * Mutable result record with a code and message, plus a label, two flags, a retry count and an
 * extras map. The default constructor leaves label null. The labelled constructor sets the label
 * and explicitly zeroes the counters. Both create extras, so putExtra's null check matters only if
 * the public field is reassigned.
 */
package cn.jiguang.verifysdk.util;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class ResultInfo {
    public String message;
    /**
     * Stays -1 until setCode is called.
     */
    public int code = -1;
    public String label;
    public boolean enabled;
    public boolean finished;
    public int retryCount;
    public Map<String, Object> extras;

    public ResultInfo() {
        extras = new HashMap<>();
    }

    public ResultInfo(String label) {
        this.label = label;
        this.retryCount = 0;
        this.enabled = false;
        this.finished = false;
        this.extras = new HashMap<>();
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void putExtra(String key, String value) {
        if (this.extras != null) this.extras.put(key, value);
    }

    @Override
    public String toString() {
        // Only message and code appear, framed by decoded text.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + '\'' + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.code + '}';
    }
}
