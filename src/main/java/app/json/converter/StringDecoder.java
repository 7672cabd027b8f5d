/*
 * Central outbound dispatch. toJsonValue hands an object to the first registered serializer that
 * supports its runtime class and returns non-null; toJson then renders that result by kind: simple
 * values through b.c, collections wrapped in `a`, maps wrapped in `b`.
 */
package app.json.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import type.utils.TypeUtil;
import app.util.codec.ByteStringDecoder;
import org.json.alipay.a;
import org.json.alipay.b;

public final class StringDecoder {
    /**
     * Same order as CachePrefix.converters but without ToastUtils, which implements only the
     * inbound side.
     */
    public static List<Serializer> serializers = new ArrayList();

    public static String toJson(Object object) throws IllegalAccessException {
        if (object == null) {
            return null;
        } else {
            Object serialized = toJsonValue(object);
            if (TypeUtil.isSimpleType(serialized.getClass())) {
                return b.c(serialized.toString());
            } else {
                if (Collection.class.isAssignableFrom(serialized.getClass())) {
                    List<Object> list = (List) serialized;
                    return (new a(list)).toString();
                } else if (Map.class.isAssignableFrom(serialized.getClass())) {
                    Map<?, ?> map = (Map) serialized;
                    return (new b(map)).toString();
                } else {
                    throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]) + serialized.getClass());
                }
            }
        }
    }

    public static Object toJsonValue(Object object) throws IllegalAccessException {
        if (object == null) {
            return null;
        } else {
            for (Serializer serializer : serializers) {
                if (serializer.supports(object.getClass())) {
                    Object ret = serializer.serialize(object);
                    if (ret != null) {
                        return ret;
                    }
                }
            }

            // No serializer accepted the class: unlike CachePrefix.convert, serialization fails
            // with an exception naming the class.
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[0], new byte[0]) + object.getClass());
        }
    }

    static {
        serializers.add(new UrlHelper());
        serializers.add(new EnumConverter());
        serializers.add(new DateConverter());
        serializers.add(new BaseRecord());
        serializers.add(new CollectionConverter());
        serializers.add(new ArrayConverter());
        serializers.add(new ObjectConverter());
    }

}
