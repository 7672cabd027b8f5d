package app.barcode.aidls.scanner;

/**
 * The operations a message answers through {@link Placeholder#dynamicMethod}; the method number
 * passed is the ordinal plus one.
 */
public enum MessageMethod {
    GET_MEMOIZED_IS_INITIALIZED,
    SET_MEMOIZED_IS_INITIALIZED,
    BUILD_MESSAGE_INFO,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE,
    GET_PARSER;

    public final int number() {
        return ordinal() + 1;
    }
}
