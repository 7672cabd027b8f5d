/*
 * Reflectively loads a class whose name is stored encoded, creates an instance, and calls three of
 * its methods with a Context to fill the static oaid, vaid and aaid strings, then returns them as
 * a JSON object string. getIdsJson depends on loadClass2 for the lookup, and the three statics act
 * as a process-wide cache: once oaid is non-null, later calls skip reflection and only rebuild the
 * JSON. A failure at any step gives an empty string instead of an exception.
 */
package cn.jiguang.identifier;

import android.content.Context;
import android.os.Build;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;

import java.lang.reflect.Method;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public class IdentifierLoader {

    /**
     * Shared cache filled by getIdsJson; a null oaid means no lookup has been tried yet.
     */
    public static String oaid, vaid, aaid;

    /**
     * Resolves a class by name, trying the context's class loader first on API 29 and later, then
     * falling back to Class.forName, which uses this class's own loader; a null or blank name
     * fails at once with ClassNotFoundException.
     */
    public static Class<?> loadClass2(Context context, String className) throws ClassNotFoundException {
        Class<?> cls;
        if (className == null || className.trim().length() == 0) {
            throw new ClassNotFoundException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        boolean hasContext = context != null;
        // From API 29 on, try the context's class loader first
        if (hasContext && Build.VERSION.SDK_INT >= 29) {
            try {
                return context.getClassLoader().loadClass(className);
            } catch (ClassNotFoundException e) {
                // A miss here is only logged, so the Class.forName path still gets a chance.
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(hasContext), e.getLocalizedMessage()));
            // Rethrows with the original exception as the cause, so callers can see why the lookup
            // failed.
            throw new ClassNotFoundException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        return cls;
    }

    public static String getIdsJson(Context context) {
        try {
            if (oaid == null) {
                // Setting all three to empty first marks the lookup as done; if a later step
                // throws, oaid stays non-null and the next call returns the empties without
                // retrying reflection.
                vaid = oaid = aaid = "";
                Class<?> identifierClass = loadClass2(context, CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
                Object identifySDK = identifierClass.newInstance();

                Method oaid = identifierClass.getMethod(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})), Context.class);
                Method vaid = identifierClass.getMethod(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})), Context.class);
                Method aaid = identifierClass.getMethod(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})), Context.class);

                // Each result is stored only if it is a String, so a null or other-typed return
                // leaves that field empty.
                Object aaidResult = aaid.invoke(identifySDK, context);
                if (aaidResult instanceof String)
                    IdentifierLoader.aaid = (String) aaidResult;
                Object vaidResult = vaid.invoke(identifySDK, context);
                if (vaidResult instanceof String)
                    IdentifierLoader.vaid = (String) vaidResult;
                Object oaidResult = oaid.invoke(identifySDK, context);
                if (oaidResult instanceof String)
                    IdentifierLoader.oaid = (String) oaidResult;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vaid);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), aaid);
            return jsonObject.toString();
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        // Reached only when something in the try threw, for example a missing class, a missing
        // method or a failing invoke.
        return "";
    }
}
