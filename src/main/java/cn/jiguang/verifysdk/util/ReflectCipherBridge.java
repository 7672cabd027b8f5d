/*
 * Calls a cipher class through reflection. A static initializer resolves cipherClass and
 * secretKeySpecClass from decoded, Base64-wrapped names. getInstance, init, initWithParams and
 * doFinal then look up declared methods by decoded names and invoke them, while newSecretKeySpec
 * calls the second class's byte[] constructor. Callers take an object from getInstance, initialise
 * it with init or initWithParams, and then call doFinal. Exceptions thrown by the target methods
 * arrive wrapped in InvocationTargetException.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import app.util.codec.ByteStringDecoder;

public class ReflectCipherBridge {

    public static String cipherMethodName = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));
    public static String secretKeySpecClassName = new String(Base64.decode(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Base64.NO_WRAP));
    public static Class<?> cipherClass;
    public static Class<?> secretKeySpecClass;

    static {
        // If a class is missing, the exception is only printed and the field stays null, so later
        // methods throw NullPointerException. A failure on the first class skips loading the
        // second.
        try {
            cipherClass = Class.forName(cipherMethodName);
            secretKeySpecClass = Class.forName(secretKeySpecClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Object getInstance(String instance) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, java.security.GeneralSecurityException {
        //获取Cipher实例对象
        Method getMethod = cipherClass.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
        // cipherClass is passed as the target object. Method.invoke ignores the target only when
        // the looked-up method is static.
        Object object = getMethod.invoke(cipherClass, instance);
        return object;
    }

    public static final Object newSecretKeySpec(byte[] bytes) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // getConstructor finds only public constructors. The other methods use getDeclaredMethod,
        // which sees only methods declared directly on cipherClass, not inherited ones.
        Constructor<?> constructor = secretKeySpecClass.getConstructor(new Class[]{byte[].class});
        Object object = constructor.newInstance(new Object[]{bytes});
        return object;
    }

    public static final void init(Object cipherInstance, int type, Key key) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, java.security.GeneralSecurityException {

        Method initMethod = cipherClass.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{int.class, Key.class});
        initMethod.invoke(cipherInstance, type, key);
    }

    public static final void initWithParams(Object cipherInstance, int type, Key key, Object params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, java.security.GeneralSecurityException {

        Method initMethod = cipherClass.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{int.class, Key.class, AlgorithmParameterSpec.class});
        initMethod.invoke(cipherInstance, type, key, params);
    }

    public static final byte[] doFinal(Object cipherInstance, byte[] input) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, java.security.GeneralSecurityException {

        Method doFinalMethod = cipherClass.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), byte[].class);
        byte[] cipherResult = (byte[]) doFinalMethod.invoke(cipherInstance, new Object[]{input});
        return cipherResult;
    }
}
