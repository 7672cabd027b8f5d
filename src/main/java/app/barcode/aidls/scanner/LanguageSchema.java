/*
 * Message type with no fields whose shared DEFAULT_INSTANCE is registered with Placeholder at
 * class load; dynamicMethod answers numbered requests with a flag byte, message info, a new
 * instance, a Builder or the default.
 */
package app.barcode.aidls.scanner;

public final class LanguageSchema extends Placeholder implements MessageInfoProvider {
    public static final LanguageSchema DEFAULT_INSTANCE;
    public int bitField0_;
    public int memoized_hashCode = -1;

    static {
        LanguageSchema languageSchema = new LanguageSchema();
        DEFAULT_INSTANCE = languageSchema;
        Placeholder.registerDefaultInstance(LanguageSchema.class, languageSchema);
    }

    public static LanguageSchema getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted down by one: i=1 yields byte 1, i=4 yields a fresh LanguageSchema, and
        // i=2 or any unlisted code yields null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return Placeholder.buildMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new LanguageSchema();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
