/*
 * Turns an `a` value into a Java array, and an Object[] into a List for serialization. convert
 * sizes a new array of the target's component type from a() and fills each slot through
 * CachePrefix.convert, so elements go through the same converter chain; serialize maps each
 * element through StringDecoder.toJsonValue.
 */
package app.json.converter;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;
import org.json.alipay.a;

public final class ArrayConverter implements AuthPageLauncher, Serializer {

    @Override
    public final boolean supports(Class<?> clazz) {
        return clazz.isArray();
    }

    @Override
    public final Object convert(Object fromValue, Type toType) {
        // Any other source class yields null, which CachePrefix treats as a refusal and moves on
        // to the next converter.
        if (!fromValue.getClass().equals(a.class)) {
            return null;
        } else {
            a jsonArray = (a) fromValue;
            Type componentType;
            if (toType instanceof GenericArrayType) {
                // Generic array types such as List<String>[] are rejected; only plain Class
                // targets reach the cast below.
                throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]));
            } else {
                componentType = ((Class) toType).getComponentType();
                int length = jsonArray.a();
                // For int[] the component is int.class, so Array.set unboxes each converted value
                // and throws if one is null.
                Object array = Array.newInstance((Class) componentType, length);

                for (int i = 0; i < length; ++i) {
                    Object value = CachePrefix.convert(jsonArray.a(i), componentType);
                    Array.set(array, i, value);
                }

                return array;
            }
        }
    }

    @Override
    public final Object serialize(Object object) throws IllegalAccessException {
        List<Object> rsColl = new ArrayList();
        Object[] values = (Object[]) object;
        int count = values.length;

        for (int i = 0; i < count; ++i) {
            Object val = values[i];
            rsColl.add(StringDecoder.toJsonValue(val));
        }

        return rsColl;
    }
}
