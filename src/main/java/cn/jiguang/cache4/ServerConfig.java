/*
 * Holds a process-wide set of eighteen configuration values, seventeen strings and one int, read
 * from a JSONObject returned by ActionHelper.invokeActionWithBundle. getInstance creates the
 * single instance lazily with double-checked locking, and the constructor loads at once, so only
 * the Context from the first call is used and later calls ignore their argument. load runs only
 * from the constructor. If the action returns anything other than a JSONObject, or throws, the
 * failure is swallowed and every field keeps its default of null or zero.
 */
package cn.jiguang.cache4;

import android.content.Context;

import cn.jiguang.bridge.ActionHelper;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ServerConfig {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;
    public String fifthValue;
    public String sixthValue;
    public String seventhValue;
    public String eighthValue;
    public String ninthValue;
    public String tenthValue;
    public String eleventhValue;
    public String twelfthValue;
    public String thirteenthValue;
    public int fourteenthValue;
    public String fifteenthValue;
    public String sixteenthValue;
    public String seventeenthValue;
    public String eighteenthValue;
    public static final Object lock = new Object();
    /**
     * volatile ensures that a thread reading a non-null instance also sees the fields that load
     * set during construction.
     */
    public static volatile ServerConfig instance;

    public ServerConfig(Context context) {
        this.load(context);
    }

    public static ServerConfig getInstance(Context context) {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two racing threads from both constructing and loading.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServerConfig(context);
                }
            }
        }
        return instance;
    }


    private void load(Context context) {
        //获取配置
        try {
            // Any exception from the action or from JSON access lands in the empty catch below, so
            // fields assigned before the failure keep their values and the rest stay at their
            // defaults.
            Object o = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            // A null or non-JSON result skips every assignment.
            if (o instanceof JSONObject) {
                JSONObject config = (JSONObject) o;
                // optString never returns null for a missing key; it returns the empty string, so
                // fields stay null only when this branch is not reached.
                firstValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                secondValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                thirdValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                fourthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                fifthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                sixthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                seventhValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                eighthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                ninthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                tenthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                eleventhValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                twelfthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                thirteenthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // This is the only numeric field; optInt yields 0 when the key is absent or its
                // value cannot be converted.
                fourteenthValue = config.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                fifteenthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                sixteenthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                seventeenthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                eighteenthValue = config.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception ignored) {
        }
    }
}
