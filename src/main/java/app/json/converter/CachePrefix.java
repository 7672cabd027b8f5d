/*
 * Central inbound dispatch: holds the ordered converter list and hands a value to the first
 * converter that supports the target's raw class and returns non-null. The String overload trims
 * the text and wraps it in an `a` or `b` instance depending on what it starts and ends with, then
 * dispatches that.
 */
package app.json.converter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import type.utils.TypeUtil;
import app.util.codec.ByteStringDecoder;
import org.json.alipay.a;
import org.json.alipay.b;

public final class CachePrefix {
    /**
     * Order matters because earlier converters win; UrlHelper's pass-through for simple types runs
     * before all the others.
     */
    public static List<AuthPageLauncher> converters = new ArrayList();

    public static final <T> T convert(Object o, Type type) {
        Iterator iterator = converters.iterator();

        while (iterator.hasNext()) {
            AuthPageLauncher converter = (AuthPageLauncher) iterator.next();
            if (converter.supports(TypeUtil.getRawClass(type))) {
                Object ret = converter.convert(o, type);
                if (ret != null) {
                    return (T) ret;
                }
            }
        }

        // No converter matched or all declined: the caller gets null rather than an exception.
        return null;
    }

    public static final Object convert(String json, Type targetType) {
        // Null or empty input returns null without consulting any converter.
        if (json != null && json.length() != 0) {
            json = json.trim();
            Object o;
            if (json.startsWith(ByteStringDecoder.decode(new byte[]{-107}, new byte[]{-50, 73})) && json.endsWith(ByteStringDecoder.decode(new byte[]{-109}, new byte[0]))) {
                o = new a(json);
            } else {
                if (!json.startsWith(ByteStringDecoder.decode(new byte[]{-90}, new byte[]{-35, 118})) || !json.endsWith(ByteStringDecoder.decode(new byte[]{49}, new byte[]{76, 106}))) {
                    // The cast selects the Object overload; without it this call would resolve to
                    // this String method and recurse.
                    return convert((Object) json, targetType);
                }

                o = new b(json);
            }

            return convert(o, targetType);
        } else {
            return null;
        }
    }


    static {
        converters.add(new UrlHelper());
        converters.add(new EnumConverter());
        converters.add(new DateConverter());
        converters.add(new BaseRecord());
        converters.add(new ToastUtils());
        converters.add(new CollectionConverter());
        converters.add(new ArrayConverter());
        converters.add(new ObjectConverter());
    }

}
