package app.barcode.aidls.scanner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one {@link Schema} per message class. A schema works on the message's own instance
 * fields: the bit fields that say which fields are set, the values, repeated fields and nested
 * messages.
 */
public final class SchemaRegistry {
    private static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private final Map<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

    public static SchemaRegistry getInstance() {
        return INSTANCE;
    }

    public Schema schemaFor(Class<?> messageType) {
        return schemas.computeIfAbsent(messageType, Schema::new);
    }

    public static final class Schema {
        private final Class<?> type;
        private final List<Field> fields = new ArrayList<>();

        Schema(Class<?> type) {
            this.type = type;
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.getName().startsWith("memoized")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }

        /**
         * Copies into message what other has set: bit fields are joined, repeated fields appended,
         * nested messages merged, other values taken where other differs from the default.
         */
        public void mergeFrom(Object message, Object other) {
            if (message.getClass() != type || other.getClass() != type) {
                throw new IllegalArgumentException("Mismatched message types");
            }
            Placeholder<?, ?> defaults = Placeholder.getDefaultInstance(type);
            try {
                for (Field field : fields) {
                    Object value = field.get(other);
                    Object current = field.get(message);
                    if (field.getName().startsWith("bitField") && field.getType() == int.class) {
                        field.setInt(message, (Integer) current | (Integer) value);
                    } else if (value instanceof ProtoList) {
                        ProtoList<Object> from = (ProtoList<Object>) value;
                        if (from.isEmpty()) {
                            continue;
                        }
                        ProtoList<Object> to = (ProtoList<Object>) current;
                        if (to == null || !to.isModifiable()) {
                            to = to == null ? new ProtoList<>() : copyOf(to);
                            field.set(message, to);
                        }
                        to.addAll(from);
                    } else if (value instanceof Placeholder) {
                        if (current == null || current == value) {
                            field.set(message, value);
                        } else {
                            Placeholder<?, ?> merged = (Placeholder<?, ?>) ((Placeholder<?, ?>) current)
                                    .dynamicMethod(MessageMethod.NEW_MUTABLE_INSTANCE.number(), null, null);
                            Schema nested = INSTANCE.schemaFor(merged.getClass());
                            nested.mergeFrom(merged, current);
                            nested.mergeFrom(merged, value);
                            nested.makeImmutable(merged);
                            field.set(message, merged);
                        }
                    } else if (value != null && !value.equals(field.get(defaults))) {
                        field.set(message, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            Placeholder<?, ?> to = (Placeholder<?, ?>) message;
            byte[] extra = ((Placeholder<?, ?>) other).unknownFields;
            if (extra.length > 0) {
                byte[] joined = new byte[to.unknownFields.length + extra.length];
                System.arraycopy(to.unknownFields, 0, joined, 0, to.unknownFields.length);
                System.arraycopy(extra, 0, joined, to.unknownFields.length, extra.length);
                to.unknownFields = joined;
            }
        }

        private static ProtoList<Object> copyOf(ProtoList list) {
            if (list instanceof FloatList) {
                return (ProtoList) new FloatList((java.util.Collection) list);
            }
            if (list instanceof IntList) {
                return (ProtoList) new IntList((java.util.Collection) list);
            }
            if (list instanceof ItemList) {
                return new ItemList<>(list);
            }
            return new ProtoList<>(list);
        }

        /**
         * Freezes the repeated fields, so that later changes go through a copy.
         */
        public void makeImmutable(Object message) {
            try {
                for (Field field : fields) {
                    Object value = field.get(message);
                    if (value instanceof ProtoList) {
                        ((ProtoList<?>) value).makeImmutable();
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The schema names no required fields, so a message is initialized when its nested
         * messages are.
         */
        public boolean isInitialized(Object message) {
            try {
                for (Field field : fields) {
                    Object value = field.get(message);
                    if (value instanceof Placeholder && value != message
                            && !Placeholder.isInitialized((Placeholder<?, ?>) value, false)) {
                        return false;
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
    }
}
