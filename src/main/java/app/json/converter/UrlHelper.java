/*
 * Identity converter and serializer for classes TypeUtil.isSimpleType accepts; listed first in
 * both chains, so those values pass unchanged before any other converter sees them.
 */
package app.json.converter;

import java.lang.reflect.Type;

import type.utils.TypeUtil;

public final class UrlHelper implements AuthPageLauncher, Serializer {

    @Override
    public final boolean supports(Class<?> clazz) {
        return TypeUtil.isSimpleType(clazz);
    }

    @Override
    public final Object convert(Object object, Type type) {
        return object;
    }

    @Override
    public final Object serialize(Object object) {
        return object;
    }
}
