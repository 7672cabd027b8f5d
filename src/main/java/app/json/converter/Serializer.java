/*
 * Outbound counterpart to AuthPageLauncher, selected by supports() on the runtime class.
 */
package app.json.converter;

public interface Serializer {
    Object serialize(Object value) throws IllegalAccessException;

    boolean supports(Class<?> clazz);
}
