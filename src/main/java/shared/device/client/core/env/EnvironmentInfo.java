package shared.device.client.core.env;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

/** The security SDK's environment mode (the one initToken was started with), kept for the token flow. */
public final class EnvironmentInfo {
    private static int mode;

    public static void init(APSecuritySdk sdk) {
        if (sdk != null) {
            mode = sdk.getMode();
        }
    }

    public static int getMode() {
        return mode;
    }
}
