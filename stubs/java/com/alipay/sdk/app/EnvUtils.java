// Stand-in for the Alipay pay SDK's EnvUtils (which environment the SDK talks to: production, sandbox or
// pre-release sandbox). Nothing in the app switches the environment, so the SDK stays on production: both
// sandbox questions answer no.
package com.alipay.sdk.app;

public class EnvUtils {

    /** Whether the SDK runs against the sandbox. */
    public static boolean शिमर() {
        return false;
    }

    /** Whether the SDK runs against the pre-release sandbox. */
    public static boolean शरे्त() {
        return false;
    }
}
