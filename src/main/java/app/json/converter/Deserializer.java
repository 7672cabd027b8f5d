package app.json.converter;

import java.lang.reflect.Type;

/** Turns a JSON value back into an object of the given type. */
public interface Deserializer {
    Object deserialize(Object json, Type rawType) throws Exception;

    boolean supports(Class<?> clazz);
}
