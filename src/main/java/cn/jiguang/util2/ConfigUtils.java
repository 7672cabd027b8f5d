/*
 * Wraps ActionHelper.invokeActionWithBundle, which each method calls with a decoded action name,
 * and converts the returned object to a typed value. Every call catches Exception, so callers get
 * 0 or an empty string instead of a failure.
 */
package cn.jiguang.util2;

import android.content.Context;

import app.util.codec.strings.StringDecoder;
import cn.jiguang.bridge.ActionHelper;

public class ConfigUtils {

    public static int getIntValue(Context context) {
        try {
            Object value = ActionHelper.invokeActionWithBundle(context, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            // Only an Integer result is passed through; null, any other type or a thrown exception
            // all give 0.
            if (value instanceof Integer) {
                return (Integer) value;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static void resetConfig() {
        try {
            // Passes a null context and discards both the result and any exception.
            ActionHelper.invokeActionWithBundle(null, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        } catch (Exception e) {
        }
    }

    public static String getStringValue(Context context) {
        try {
            Object value = ActionHelper.invokeActionWithBundle(context, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (value instanceof String) {
                return (String) value;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSecondaryStringValue(Context context) {
        try {
            // Converts the result the same way getStringValue does: a non-String result or an
            // exception yields an empty string.
            Object value = ActionHelper.invokeActionWithBundle(context, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (value instanceof String) {
                return (String) value;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }
}
