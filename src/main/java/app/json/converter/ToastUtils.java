/*
 * Converts an `a` value into a HashSet for Set targets, taking the element type from the first
 * type argument, or Object for a raw Set, and converting each element through CachePrefix.convert.
 * Duplicate converted values collapse, so the set can be smaller than the source.
 */
package app.json.converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

public final class ToastUtils implements AuthPageLauncher {

    @Override
    public final boolean supports(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object convert(Object fromValue, Type toType) {
        if (!fromValue.getClass().equals(a.class)) {
            return null;
        } else {
            a jsonArray = (a) fromValue;
            Collection<Object> collection = new HashSet();
            Type collectionType = toType instanceof ParameterizedType ? ((ParameterizedType) toType).getActualTypeArguments()[0] : Object.class;

            for (int i = 0; i < jsonArray.a(); ++i) {
                Object value = CachePrefix.convert(jsonArray.a(i), collectionType);
                collection.add(value);
            }

            return collection;
        }
    }
}
