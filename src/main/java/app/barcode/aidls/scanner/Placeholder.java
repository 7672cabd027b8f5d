package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhf;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite messages. Each message answers the operations of
 * {@link MessageMethod} through {@link #dynamicMethod}; the rest (default instances, builders,
 * repeated fields, merging, parsing) is shared here.
 */
public abstract class Placeholder<MessageType, BuilderType> implements OtherMessage {

    private static final Map<Class<?>, Placeholder<?, ?>> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /**
     * The fields read from the wire that this message's schema does not name, kept as they came.
     */
    public byte[] unknownFields = new byte[0];

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    /**
     * Describes a message's fields as its generated code lists them.
     */
    public static final class MessageInfo {
        public final Placeholder<?, ?> defaultInstance;
        public final String info;
        public final Object[] objects;

        MessageInfo(Placeholder<?, ?> defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }

    public static <T extends Placeholder<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public static Placeholder<?, ?> getDefaultInstance(Class<?> type) {
        Placeholder<?, ?> instance = DEFAULT_INSTANCES.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = DEFAULT_INSTANCES.get(type);
        }
        if (instance == null) {
            throw new IllegalStateException("No default instance registered for " + type.getName());
        }
        return instance;
    }

    public static Object newMessageInfo(Placeholder<?, ?> defaultInstance, String info, Object[] objects) {
        return new MessageInfo(defaultInstance, info, objects);
    }

    public static Object buildMessageInfo(Placeholder<?, ?> defaultInstance, String info, Object[] objects) {
        return newMessageInfo(defaultInstance, info, objects);
    }

    public static <E> ItemList<E> emptyList() {
        ItemList<E> list = new ItemList<>();
        list.makeImmutable();
        return list;
    }

    public static <E> ProtoList<E> emptyProtobufList() {
        ProtoList<E> list = new ProtoList<>();
        list.makeImmutable();
        return list;
    }

    public static IntList emptyIntList() {
        IntList list = new IntList();
        list.makeImmutable();
        return list;
    }

    public static FloatList emptyFloatList() {
        FloatList list = new FloatList();
        list.makeImmutable();
        return list;
    }

    public static <E> ProtoList<E> mutableCopy(ProtoList<E> list) {
        return new ProtoList<>(list);
    }

    public static FloatList mutableCopy(FloatList list) {
        return new FloatList(list);
    }

    public static IntList mutableCopy(IntList list) {
        return new IntList(list);
    }

    public final MessageBuilderBase newBuilderForType() {
        return (MessageBuilderBase) dynamicMethod(MessageMethod.NEW_BUILDER.number(), null, null);
    }

    public final boolean isInitialized() {
        return isInitialized(this, true);
    }

    /**
     * Asks the message for its remembered answer first; 1 is yes, 0 is no, anything else is not
     * known yet, so the schema decides and, with memoize, the answer is remembered.
     */
    public static boolean isInitialized(Placeholder<?, ?> message, boolean memoize) {
        Object memoized = message.dynamicMethod(MessageMethod.GET_MEMOIZED_IS_INITIALIZED.number(), null, null);
        byte state = memoized instanceof Byte ? (Byte) memoized : 2;
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            return false;
        }
        boolean initialized = SchemaRegistry.getInstance().schemaFor(message.getClass()).isInitialized(message);
        if (memoize) {
            message.dynamicMethod(MessageMethod.SET_MEMOIZED_IS_INITIALIZED.number(), initialized ? message : null, null);
        }
        return initialized;
    }

    /**
     * Reads a message from wire-format bytes. Fields that the schema does not name are kept as
     * unknown fields; bytes that are not valid wire format throw.
     */
    public static Placeholder<?, ?> parseFrom(Placeholder<?, ?> defaultInstance, byte[] bytes,
            ExtensionRegistry extensionRegistry) throws zzen {
        Placeholder<?, ?> message = (Placeholder<?, ?>) defaultInstance.dynamicMethod(
                MessageMethod.NEW_MUTABLE_INSTANCE.number(), null, null);
        checkWireFormat(bytes);
        message.unknownFields = Arrays.copyOf(bytes, bytes.length);
        SchemaRegistry.getInstance().schemaFor(message.getClass()).makeImmutable(message);
        return message;
    }

    private static void checkWireFormat(byte[] bytes) throws zzen {
        int[] pos = {0};
        int groupDepth = 0;
        while (pos[0] < bytes.length) {
            int tag = (int) readVarint(bytes, pos);
            if ((tag >>> 3) == 0) {
                throw zzen.zzc();
            }
            switch (tag & 7) {
                case 0:
                    readVarint(bytes, pos);
                    break;
                case 1:
                    skip(bytes, pos, 8);
                    break;
                case 2:
                    long length = readVarint(bytes, pos);
                    if (length < 0 || length > Integer.MAX_VALUE) {
                        throw zzen.zzc();
                    }
                    skip(bytes, pos, (int) length);
                    break;
                case 3:
                    groupDepth++;
                    break;
                case 4:
                    if (--groupDepth < 0) {
                        throw zzen.zzc();
                    }
                    break;
                case 5:
                    skip(bytes, pos, 4);
                    break;
                default:
                    throw zzen.zzc();
            }
        }
        if (groupDepth != 0) {
            throw zzen.zzc();
        }
    }

    private static long readVarint(byte[] bytes, int[] pos) throws zzen {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= bytes.length) {
                throw zzen.zzc();
            }
            byte b = bytes[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw zzen.zzc();
    }

    private static void skip(byte[] bytes, int[] pos, int count) throws zzen {
        if (count > bytes.length - pos[0]) {
            throw zzen.zzc();
        }
        pos[0] += count;
    }

    public static ProtoParser newSingularGeneratedExtension(Placeholder<?, ?> containingDefaultInstance,
            Object defaultValue, Placeholder<?, ?> messageDefaultInstance, EnumVerifier enumVerifier, int number,
            zzhf type, Class<?> singularType) {
        return new ProtoParser(containingDefaultInstance, defaultValue, messageDefaultInstance, enumVerifier, number,
                type, singularType);
    }
}
