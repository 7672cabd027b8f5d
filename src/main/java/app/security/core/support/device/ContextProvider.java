package app.security.core.support.device;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

/** The security SDK instance the device collector runs for, and the Android SDK level it reports. */
public final class ContextProvider {
    private static APSecuritySdk sdk;

    public static void init(APSecuritySdk instance) {
        sdk = instance;
    }

    public static String getSdkVersion() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }
}
