/*
 * Converts between Java collections and JSON arrays. serialize passes each element from the
 * source's iterator through StringDecoder.toJsonValue into a new list. convert takes a json of
 * exact class a, builds an empty collection with createCollection, and fills it with entries
 * converted by CachePrefix.convert against the first generic type argument.
 */
package app.json.converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import type.utils.TypeUtil;
import app.util.codec.ByteStringDecoder;
import org.json.alipay.a;

public final class CollectionConverter implements Serializer, AuthPageLauncher {
    /**
     * The isAssignableFrom order decides what an interface type gets: Collection or Set gives
     * HashSet, SortedSet gives TreeSet, and List gives ArrayList. AbstractCollection is a
     * supertype of HashSet, so it needs the early return to get an ArrayList.
     */
    public static Collection<Object> createCollection(Class<?> type, Type genericType) {
        if (type == AbstractCollection.class) {
            return new ArrayList<Object>();
        }

        Collection<Object> collection;

        if (type.isAssignableFrom(HashSet.class)) {
            collection = new HashSet<Object>();
        } else if (type.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet<Object>();
        } else if (type.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet<Object>();
        } else if (type.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList<Object>();
        } else if (type.isAssignableFrom(EnumSet.class)) {
            // EnumSet has no public constructor, so the set is made from the element class;
            // Object.class is not an enum type, so noneOf fails without a type argument.
            Type itemType;
            if (genericType instanceof ParameterizedType) {
                itemType = (((ParameterizedType) genericType).getActualTypeArguments())[0];
            } else {
                itemType = Object.class;
            }
            collection = (Collection<Object>) EnumSet.noneOf((Class) itemType);
        } else {
            try {
                // Reached by types such as LinkedList or Queue that match no branch; an interface
                // or a class without a no-arg constructor fails here.
                collection = (Collection<Object>) type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + type.getName());
            }
        }
        return collection;
    }

    @Override
    public final boolean supports(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object serialize(final Object src) throws IllegalAccessException {
        // 返回 json 数组
        final List<Object> list = new ArrayList<Object>();
        // src must be Iterable; a HashSet gives no fixed order, while a TreeSet gives sorted
        // order.
        Iterator<?> i = ((Iterable) src).iterator();

        while (i.hasNext()) {
            Object item = i.next();
            list.add(StringDecoder.toJsonValue(item));
        }
        return list;
    }

    @Override
    public final Object convert(final Object json, final Type type) {
        // A subclass of a, or any other json value, returns null instead of failing.
        if (!json.getClass().equals(a.class)) {
            return null;
        }
        final Class<?> rawType = TypeUtil.getRawType(type);
        final a jsonArray = (a) json;
        @SuppressWarnings("unchecked")
        final Collection<Object> collection = (Collection<Object>) createCollection(rawType, type);
        final Type parameterizedType;
        // 暂不支持不带泛型类型声明的集合反序列化
        if (type instanceof ParameterizedType) {
            parameterizedType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        for (int i = 0; i < jsonArray.a(); i++) {
            // Entries that convert to equal values collapse in a set target, so three entries with
            // two equal ones leave two elements.
            collection.add(CachePrefix.convert(jsonArray.a(i), parameterizedType));
        }
        return collection;
    }
}
