/*
 * Reflective converter that accepts every class. serialize puts the non-null field values of the
 * class and its superclasses into a TreeMap, so keys come out sorted. convert creates the target
 * with its no-arg constructor and sets matching fields, converting each value against the field's
 * generic type.
 */
package app.json.converter;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import app.util.codec.ByteStringDecoder;
import org.json.alipay.b;

public final class ObjectConverter implements Serializer, AuthPageLauncher {
    @Override
    public final boolean supports(final Class<?> clazz) {
        return true;
    }

    @Override
    public final Object serialize(final Object src) throws IllegalAccessException {
        Map<String, Object> map = new TreeMap<String, Object>();
        Class<?> clazz = src.getClass();
        // clazz moves up before the fields are read, so Object's own fields are fetched but
        // skipped by the break; static fields are included.
        while (true) {
            Field[] fields = clazz.getDeclaredFields();
            if (clazz.equals(Object.class)) {
                break;
            }
            clazz = clazz.getSuperclass();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    Object object = null;
                    if (null != field && null != src) {
                        final String fieldName = field.getName();
                        if (!ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(fieldName)) {
                            final boolean flag = field.isAccessible();
                            field.setAccessible(true);
                            Object fieldObj = field.get(src);
                            if (null != fieldObj) {
                                field.setAccessible(flag);
                                object = StringDecoder.toJsonValue(fieldObj);
                            }
                        }
                    }
                    if (null != object) {
                        // Later puts overwrite earlier ones: if B extends A and both declare id,
                        // A's value replaces B's.
                        map.put(field.getName(), object);
                    }
                }
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object convert(final Object json, final Type type) {
        if (!json.getClass().equals(b.class)) {
            return null;
        }
        b map = (b) json;
        // A parameterized type fails this cast.
        Class clazz = (Class) type;
        try {
            Object obj = clazz.newInstance();
            // java对象的所有属性包括父类对象属性
            while (!clazz.equals(Object.class)) {
                Field[] fields = clazz.getDeclaredFields();
                clazz = clazz.getSuperclass();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        final String fieldName = field.getName();
                        final Type fieldType = field.getGenericType();
                        // Fields for which map.b is false keep the values the constructor gave
                        // them.
                        final boolean hasKey = map.b(fieldName);
                        if (hasKey) {
                            field.setAccessible(true);
                            field.set(obj, CachePrefix.convert(map.a(fieldName), fieldType));
                        }
                    }
                }
            }
            return obj;
        } catch (Throwable e) {
            // Any failure, checked or not, is rethrown unchanged and not wrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable passes
     * undeclared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t)
            throws T {
        throw (T) t;
    }
}
