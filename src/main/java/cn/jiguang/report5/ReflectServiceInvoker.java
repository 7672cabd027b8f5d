/*
 * Looks up a class by a decoded name and one static method on it taking a Context, an int and a
 * Bundle, then calls that method with different int modes to get a string or JSON result.
 * getInstance builds one shared instance. The constructor records success in available, and each
 * call method checks that flag and swallows any failure, so callers get null or an empty
 * JSONObject instead of an exception.
 */
package cn.jiguang.report5;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

import org.json.JSONObject;

import cn.jiguang.report6.ByteDecoder;
import cn.jiguang.report6.Logger2;

import app.util.codec.ByteStringDecoder;

public class ReflectServiceInvoker {

    public static ReflectServiceInvoker instance;

    public static final String serviceClassName = ByteDecoder.decode(new byte[] {});
    public final String logTag = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    public boolean available = false;

    public Class<?> serviceClass;
    public Method entryMethod;

    public Context appContext;

    public ReflectServiceInvoker(Context context) {
        if (serviceClass != null) {
            return;
        }

        if (0 != 0) {
            Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + available);
            return;
        }

        try {
            // If the class or method is not found, available stays false and appContext stays
            // null, and each call method then returns its empty result.
            serviceClass = Class.forName(serviceClassName);
            entryMethod = serviceClass.getDeclaredMethod(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    Context.class, int.class, Bundle.class);
            // The application context is stored rather than the caller's, so the shared instance
            // does not hold on to a shorter-lived context.
            appContext = context.getApplicationContext();
            available = true;
        } catch (Throwable error) {
            Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + available);
        }
    }

    public static ReflectServiceInvoker getInstance(Context context) {
        // Only the first caller's Context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (ReflectServiceInvoker.class) {
                if (instance == null) {
                    instance = new ReflectServiceInvoker(context);
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        return available;
    }

    // Calls the reflected entry point in mode 3; null when unavailable or on failure.
    public String getStringInfo() {
        String result = null;
        try {
            if (available) {
                // A null receiver means the method is called as static, and the Bundle is always
                // null. A null return becomes the text "null" through String.valueOf, not a null
                // result.
                result = String.valueOf(entryMethod.invoke(null, appContext, 3, null));
            }
        } catch (Throwable error) {
        }
        return result;
    }

    // Calls the reflected entry point in mode 2; null when unavailable or on failure.
    public JSONObject getJsonInfo() {
        try {
            if (available) {
                Object result = entryMethod.invoke(null, appContext, 2, null);
                if (result != null) {
                    // A result that is not a JSONObject throws ClassCastException, which the catch
                    // below swallows, so the method returns null.
                    return (JSONObject) result;
                }
            }
        } catch (Throwable error) {
        }
        return null;
    }

    // Calls the reflected entry point in mode 1; never returns null.
    public JSONObject getJsonInfoOrEmpty() {
        try {
            if (available) {
                Object result = entryMethod.invoke(null, appContext, 1, null);
                if (result != null) {
                    // A result of the wrong type also throws here and lands in the catch, giving
                    // an empty object.
                    return (JSONObject) result;
                }
                return new JSONObject();
            }
        } catch (Throwable error) {
        }
        return new JSONObject();
    }
}
