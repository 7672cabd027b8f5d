/*
 * Finds the Unsafe singleton by reflection over Unsafe's declared fields. run lets it be passed as
 * a PrivilegedExceptionAction to a privileged caller.
 */
package app.barcode.aidls.scanner;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Looks up the {@link Unsafe} instance among the static fields of {@link Unsafe}.
 */
public final class UnsafeLocator implements PrivilegedExceptionAction {

    public static final Unsafe getUnsafe() throws IllegalAccessException {
        Field[] declaredFields = Unsafe.class.getDeclaredFields();
        for (Field field : declaredFields) {
            // Access is forced first so that get can read fields that are not public.
            field.setAccessible(true);
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
        }
        // Null is returned when no declared field holds an Unsafe instance.
        return null;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
