/*
 * Looks up a class and a static one-String method by decoded names through reflection, invokes it,
 * and returns its String result, or null on any failure.
 */
package app.security.reflect.detect.checks;

import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;

public class Reflector {
    public static class InstanceHolder {

        /**
         * Created on first use of InstanceHolder, so the outer getInstance builds the shared
         * object lazily.
         */
        public static final Reflector INSTANCE = new Reflector();

        public static Reflector getInstance() {
            return Reflector.InstanceHolder.INSTANCE;
        }

    }

    public Reflector() {
    }


    public static final Reflector getInstance(){
        return InstanceHolder.getInstance();
    }

    public String callStringMethod(String methodName) {
        String response = null;
        Object result = null;
        try {
            Class<?> clazz = Class.forName(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            Method method = clazz.getMethod(ByteStringDecoder.decode(new byte[]{},new byte[]{}), String.class);

            // A null receiver works only for a static method; a failed lookup, invocation or cast
            // is swallowed and null is returned.
            result = method.invoke(null, methodName);
            if (result!=null) {
                response = (String) result;
            }
        } catch (Throwable e) {

        }
        return response;
    }
}
