/*
 * Maps a Date to its epoch milliseconds and builds a Date back from that number.
 */
package app.json.converter;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateConverter implements Serializer, AuthPageLauncher {
    @Override
    public final boolean supports(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

    @Override
    public final Object serialize(final Object src) {
        return ((Date) src).getTime();
    }

    @Override
    public final Object convert(final Object json, final Type rawType) {
        // Only a Long works here: an Integer throws ClassCastException and null fails on unboxing.
        long time = (Long) json;
        return new Date(time);
    }
}
