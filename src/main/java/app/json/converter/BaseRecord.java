/*
 * Converts between a `b` value and a java.util.Map in both directions. convert requires a
 * parameterized target with String keys, lets createMap choose a concrete map class, and fills it
 * key by key, passing non-simple values back through CachePrefix.convert. serialize walks a Map
 * with String keys, runs each value through StringDecoder.toJsonValue and collects the entries in
 * a TreeMap, so output is ordered by key.
 */
package app.json.converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import type.utils.TypeUtil;
import app.util.codec.ByteStringDecoder;
import org.json.alipay.b;

public final class BaseRecord implements AuthPageLauncher, Serializer {

    @Override
    public final boolean supports(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object convert(Object object, Type type) {
        // Only `b` sources are handled; anything else returns null so the next converter in
        // CachePrefix can try.
        if (!object.getClass().equals(b.class)) {
            return null;
        } else {
            b jsonObject = (b) object;
            // The map is created before the type checks, so createMap's own errors for unsupported
            // map classes surface first.
            Map<Object, Object> map = createMap(type);
            if (!(type instanceof ParameterizedType)) {
                // A raw Map target carries no key or value types, so it is refused.
                throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]));
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type keyType = parameterizedType.getActualTypeArguments()[0];
                Type valueType = parameterizedType.getActualTypeArguments()[1];
                // Only String keys are accepted, e.g. Map<String, Integer> passes but Map<Integer,
                // String> throws.
                if (String.class != keyType) {
                    throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]));
                } else {
                    String name;
                    // The body reads the next key and the update clause stores it. Values whose
                    // raw class is simple are stored as a(name) returns them; others, such as a
                    // List<Long> value, go back through CachePrefix.convert with the declared
                    // value type.
                    for (Iterator keys = jsonObject.a(); keys.hasNext(); map.put(name, TypeUtil.isSimpleType(TypeUtil.getRawClass(valueType)) ? jsonObject.a(name) : CachePrefix.convert(jsonObject.a(name), valueType))) {
                        name = (String) keys.next();
                    }

                    return map;
                }
            }
        }
    }

    /**
     * Picks a new map for a requested type: SortedMap or TreeMap give TreeMap, ConcurrentMap or
     * ConcurrentHashMap give ConcurrentHashMap, Map or HashMap give HashMap. A ParameterizedType
     * is unwrapped to its raw type and checked again, so Map<String, Integer> becomes Map and then
     * HashMap.
     */
    public static Map<Object, Object> createMap(Type type) {
        while (type != Properties.class) {
            if (type == Hashtable.class) {
                return new Hashtable();
            }

            if (type == IdentityHashMap.class) {
                return new IdentityHashMap();
            }

            if (type != SortedMap.class && type != TreeMap.class) {
                if (type != ConcurrentMap.class && type != ConcurrentHashMap.class) {
                    if (type != Map.class && type != HashMap.class) {
                        if (type == LinkedHashMap.class) {
                            return new LinkedHashMap();
                        }

                        if (type instanceof ParameterizedType) {
                            ParameterizedType parameterizedType = (ParameterizedType) type;
                            type = parameterizedType.getRawType();
                            continue;
                        }

                        // Any other type must be a concrete class: interfaces such as NavigableMap
                        // are refused, and classes are built through their no-arg constructor,
                        // with failures wrapped in IllegalArgumentException.
                        Class<?> clazz = (Class) type;
                        if (clazz.isInterface()) {
                            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]) + type);
                        }

                        try {
                            return (Map) clazz.newInstance();
                        } catch (Exception e) {
                            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]) + type, e);
                        }
                    }

                    return new HashMap();
                }

                return new ConcurrentHashMap();
            }

            return new TreeMap();
        }

        return new Properties();
    }

    @Override
    public final Object serialize(Object object) throws IllegalAccessException {
        // TreeMap sorts the output by key, whatever order the source map iterates in.
        Map<Object, Object> rs = new TreeMap();
        Map<Object, Object> val = (Map) object;
        Iterator iterator = val.entrySet().iterator();

        while (iterator.hasNext()) {
            java.util.Map.Entry<Object, Object> e = (Map.Entry) iterator.next();
            // Keys must be Strings; the first non-String key aborts the whole call.
            if (!(e.getKey() instanceof String)) {
                throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            rs.put((String) e.getKey(), StringDecoder.toJsonValue(e.getValue()));
        }

        return rs;
    }
}
