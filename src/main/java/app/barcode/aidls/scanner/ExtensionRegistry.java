package app.barcode.aidls.scanner;

import java.util.HashMap;
import java.util.Map;

/**
 * The extensions known while parsing, by the message they extend and their number.
 */
public final class ExtensionRegistry {
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

    private final Map<String, ProtoParser> extensions = new HashMap<>();

    public static ExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }

    public static ExtensionRegistry newInstance() {
        return new ExtensionRegistry();
    }

    public final void add(ProtoParser extension) {
        if (this == EMPTY) {
            throw new UnsupportedOperationException("The empty registry cannot be changed");
        }
        extensions.put(key(extension.containingDefaultInstance, extension.number), extension);
    }

    public final ProtoParser findExtension(Placeholder<?, ?> containingDefaultInstance, int number) {
        return extensions.get(key(containingDefaultInstance, number));
    }

    private static String key(Placeholder<?, ?> containing, int number) {
        return containing.getClass().getName() + "#" + number;
    }
}
