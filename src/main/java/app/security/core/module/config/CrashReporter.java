package app.security.core.module.config;

/** The security module's switch for reading the provider identity (SecurityHelper.getProviderIdentity). */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private volatile boolean enabled = true;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
