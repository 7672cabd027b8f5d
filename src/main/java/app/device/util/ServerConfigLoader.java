/*
 * Builds, once per process, a record of three strings from build properties and can turn it into
 * JSON. getConfig walks the KEYS rows in order and reads each row's first two names through
 * BuildProperties. It builds the record from the first row where either value is set, taking the
 * row's third entry as the third field. With no such row it caches an all-empty record, and
 * isEmptyOrUnset decides what counts as unset.
 */
package app.device.util;

import android.text.TextUtils;

import app.util.codec.ByteStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigLoader {
    /**
     * Null until the first getConfig call; after that, this class never reassigns it.
     */
    public static ServerConfig instance;
    
    public static ServerConfig getConfig() {
        // The outer test skips locking once the record is set. The inner test stops a thread that
        // waited on the lock from building it a second time.
        if (instance == null) {
            synchronized (ServerConfigLoader.class) {
                if (instance == null) {
                    ServerConfig config = null;
                    
                    BuildProperties props = BuildProperties.getInstance();
                    // Use the first key row that has at least one of its two properties set
                    for (int i = 0; i < KEYS.length; i++) {
                        String portStr = props.getProperty(KEYS[i][0], "");
                        String port;
                        String host;
                        // ("", "h") gives ("", "h"), ("p", "") gives ("p", ""), and a row with
                        // both values unset moves on to the next row.
                        if (isEmptyOrUnset(portStr)) {
                            host = props.getProperty(KEYS[i][1], "");
                            if (isEmptyOrUnset(host)) {
                                continue;
                            }
                            port = "";
                        } else {
                            port = portStr;
                            String hostStr = props.getProperty(KEYS[i][1], "");
                            host = isEmptyOrUnset(hostStr) ? "" : hostStr;
                        }
                        // The third field comes from the table itself rather than from a property.
                        config = new ServerConfig(port, host, KEYS[i][2]);
                        break;
                    }
                    
                    // The all-empty fallback means getConfig never returns null and never retries
                    // the lookup.
                    instance = config != null ? config : new ServerConfig("", "", "");
                }
            }
        }
        
        return instance;
    }
    
    public static boolean isEmptyOrUnset(String value) {
        // A value is unset when it is null, empty, or equal to a decoded marker ignoring case.
        return TextUtils.isEmpty(value) || value.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * Immutable holder; the private constructor means only getConfig creates instances.
     */
    public static class ServerConfig {
        public final String first;
        public final String second;
        public final String third;
        
        private ServerConfig(String first, String second, String third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
        
        public String toJson() {
            try {
                JSONObject json = new JSONObject();
                // The keys are decoded strings; if any put throws JSONException, the method
                // returns "" instead of a partial object.
                json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.first);
                json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.second);
                json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.third);
                return json.toString();
            } catch (JSONException e) {
                return "";
            }
        }
    }
    
    /**
     * Seven rows of three decoded strings: two property names that getConfig tries, then the value
     * copied into the record. Row order sets priority.
     */
    public static final String[][] KEYS = new String[][]{
            {ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0])}, 
            {ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0])}, 
            {ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0])}, 
            {ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0])}, 
            {ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0])}, 
            {ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0])}, 
            {ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0]), 
             ByteStringDecoder.decode(new byte[]{}, new byte[0])}
    };
}
