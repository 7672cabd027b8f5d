package app.barcode.aidls.scanner;

public final class ConfigParser {
    /** Checks the mode field of {@link ConfigOptions}: 0 or 1. */
    public static final EnumVerifier PARSER = ZeroOrOneChecker.INSTANCE;

    private ConfigParser() {
    }
}
