/*
 * Inbound converter contract; CachePrefix treats a null convert result as declining.
 */
package app.json.converter;

import java.lang.reflect.Type;

public interface AuthPageLauncher {
    Object convert(Object value, Type type);

    boolean supports(Class<?> clazz);
}
