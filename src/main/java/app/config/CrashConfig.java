package app.config;

import app.recovery.api.SafeModeChecker;

/** The crash policy: whether safe mode is on and the checker that decides which crashes it stops. */
public interface CrashConfig {
    boolean isEnabled();

    SafeModeChecker getChecker();
}
