package com.kwad.components.core.tools;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.internal.api.SceneImpl;

/**
 * Checks the app's calls into the SDK: a load without a valid placement is flagged. In mode 0
 * a flagged call is only logged; in mode 1 it is also refused.
 */
public final class MethodCallChecker {
    private static final MethodCallChecker INSTANCE = new MethodCallChecker();
    /** 0: flagged calls are only logged. */
    private final int mode = 0;

    public static MethodCallChecker getInstance() {
        return INSTANCE;
    }

    /** True when the call is flagged. */
    public boolean check(SceneImpl scene, String method) {
        boolean flagged = scene == null || scene.getPosId() <= 0;
        if (flagged) {
            KsLogger.w("MethodCallChecker", "call without a placement: " + method);
        }
        return flagged;
    }

    public int getMode() {
        return mode;
    }
}
