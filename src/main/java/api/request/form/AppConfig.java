/*
 * Holds shared login settings in one process-wide instance. A caller-supplied parameter map sits
 * beside a Bundle that stores token, app id, secret and flag values under keys decoded by
 * ByteStringDecoder at each call. The request parsers reach it through getInstance, and AuthParser
 * writes the flag after it parses a response.
 */
package api.request.form;

import android.os.Bundle;

import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class AppConfig {

    public Map<String, String> params;
    /**
     * Created with the object, so the Bundle getters and setters need no null check.
     */
    public Bundle bundle = new Bundle();

    public AppConfig() {}

    /**
     * Bundle.getBoolean returns false when the flag was never set.
     */
    public boolean isFlag() {
        return bundle.getBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * Empties both containers but keeps the same objects, so a map reference already taken from
     * getParams is emptied too.
     */
    public void clear() {
        if(bundle != null) {
            bundle.clear();
        }

        if (params != null) {
            params.clear();
        }

    }

    public void setToken(String token) {
        bundle.putString(ByteStringDecoder.decode(new byte[0], new byte[0]), token);
    }

    public void setParams(Map<String, String> params) {
        // Stores the caller's map reference, so later changes the caller makes are seen by every
        // reader.
        this.params = params;
    }

    public void setFlag(boolean flag) {
        bundle.putBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]), flag);
    }

    public String getAppId() {
        return bundle.getString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public void setAppId(String id) {
        bundle.putString(ByteStringDecoder.decode(new byte[0], new byte[0]), id);
    }

    /**
     * Returns null when no secret is stored, and AuthParser.parse relies on that null to use its
     * fallback.
     */
    public String getSecret() {
        return bundle.getString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static AppConfig getInstance() {
        return Holder.get();
    }

    public static class Holder {

        /**
         * Built when Holder is first loaded; getInstance returns whatever this field currently
         * refers to.
         */
        public static AppConfig INSTANCE = new AppConfig();

        public static AppConfig get() {
            return Holder.INSTANCE;
        }
    }
}
