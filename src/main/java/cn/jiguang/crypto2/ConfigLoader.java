/*
 * Fetches configuration by dispatching event code 101 through the core manager's onEvent, passing
 * only a context. It returns the result only when that result is a JSONObject. Any other result,
 * or any thrown error, gives null; errors are logged as warnings.
 */
package cn.jiguang.crypto2;

import android.content.Context;

import org.json.JSONObject;

import cn.jiguang.log.Logger2;
import app.util.codec.u936u930u924_2;

public class ConfigLoader {
    public static JSONObject loadConfig(Context context) {
        try {
            Object result = cn.jiguang.api.JCoreManager.onEvent(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 101, null, null, new Object[0]);
            if (result instanceof JSONObject) {
                return (JSONObject) result;
            }
        } catch (Throwable tr) {
            Logger2.logWarn(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + tr.getMessage());
        }
        return null;
    }
}
