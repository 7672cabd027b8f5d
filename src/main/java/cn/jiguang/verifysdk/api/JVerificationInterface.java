package cn.jiguang.verifysdk.api;

import android.content.Context;

import cn.jiguang.verifysdk.login.VerifyFacade;

/** Public entry of the one-click login SDK, as the app calls it; the work is done by {@link VerifyFacade}. */
public class JVerificationInterface {

    public static void setDebugMode(boolean debug) {
        VerifyFacade.setDebugMode(debug);
    }

    /** Initialises the SDK; the callback gets 8000 on success, another code and a message otherwise. */
    public static void init(Context context, RequestCallback<String> callback) {
        VerifyFacade.init(context, callback);
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static boolean isInitSuccess() {
        return VerifyFacade.isInitSuccess();
    }

    public static boolean checkVerifyEnable(Context context) {
        return VerifyFacade.checkPreLogin(context);
    }

    /** Pre-fetches the masked number; the listener gets 7000 on success. */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        VerifyFacade.preLogin(context, timeout, listener);
    }

    /** Opens the login page; the listener gets 6000 and the login token, or the failure code. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener pageListener) {
        VerifyFacade.verifyAutoFinish(context, autoFinish, listener, pageListener);
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        VerifyFacade.verifyAutoFinish(context, listener);
    }

    public static void getToken(Context context, int timeout, VerifyListener listener) {
        VerifyFacade.verify(context, timeout, listener);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait) {
        VerifyFacade.setUiConfig(portrait);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        VerifyFacade.setUiConfig(portrait, landscape);
    }

    public static void dismissLoginAuthActivity() {
        VerifyFacade.dismissLoginPage();
    }
}
