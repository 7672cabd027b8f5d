/*
 * Exposes the verification SDK as static methods, most of which forward to the shared
 * AbstractVerifier instance and wrap listeners on the way. The static initializer runs once, the
 * first time the class is used, and registers the factories and managers the verifier builds its
 * providers and login flows from. Those registrations are therefore in place before any facade
 * method forwards a call. The verify and verifyAutoFinish overloads fill in defaults, a 10000
 * timeout and a fresh LoginSettings, and funnel into the same verifier calls. Timeouts and
 * union-token requests go to the separate VerifyManager in the core2 package instead.
 */
package cn.jiguang.verifysdk.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.SdkType;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.core.BaseVerifier;
import cn.jiguang.verifysdk.core.VerifyProvider;
import cn.jiguang.verifysdk.core.VerifyProvider2;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.impl.JVerificationAction;
import cn.jiguang.verifysdk.listener.ResultListener2;
import cn.jiguang.verifysdk.login.manager.VerifyManager;

import app.util.codec.ByteStringDecoder;

public class VerifyFacade {

    static {
        // Sets up the core executor and the action class for this SDK type before any verifier
        // factories are registered below.
        JCoreInterface.putSingleExecutor(ByteStringDecoder.decode(new byte[0], new byte[0]));
        JCoreInterface.initAction(SdkType.JVERIFICATION.name(),JVerificationAction.class);
        // Each factory binds one provider interface to the concrete class it creates; the
        // verifier, not this class, decides when to call them.
        AbstractVerifier.register(new VerifyProvider2.Factory() {
            @Override
            public VerifyProvider2 create(Context context) {
                return new LoginFlow2(context);
            }
        });
        AbstractVerifier.register(new VerifyProvider.VerifierFactory() {
            @Override
            public VerifyProvider create(Context context) {
                return new CtLoginController();
            }
        });
        AbstractVerifier.register(new BaseVerifier.Factory() {
            @Override
            public BaseVerifier create(Context context) {
                return new LoginFlow();
            }
        });
        // The login manager singleton is registered directly as an instance, not through a
        // factory.
        AbstractVerifier.register(VerifyManager.getInstance());
        // Returns an empty anonymous subclass, so every call on it uses the base auth
        // VerifyManager behavior.
        AbstractVerifier.register(new cn.jiguang.verifysdk.auth.VerifyManager.Factory() {
            @Override
            public cn.jiguang.verifysdk.auth.VerifyManager create() {
                return new cn.jiguang.verifysdk.auth.VerifyManager() {
                };
            }
        });
    }

    // time out timer
    public static void setTimeout(long millisecond){
        cn.jiguang.verifysdk.core2.VerifyManager.getInstance().setTimeout(millisecond);
    }

    //pre-init
    public static void preInit(Context context) {
        // Same as init, but there is no callback to receive the outcome.
        AbstractVerifier.getInstance().init(context, null);
    }

    public static void init(Context context, RequestCallback<String> callback) {
        AbstractVerifier.getInstance().init(context, callback);
    }

    public static boolean isInitSuccess() {
        return AbstractVerifier.getInstance().isInitSuccess();
    }

    //pre-login
    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        // Adapts the public PreLoginListener to the internal callback type and discards any extra
        // args. With a null listener, a null callback is wrapped and passed on.
        cn.jiguang.verifysdk.callback.internal.ResultCallback callback = null;
        if (listener != null) {
            callback = new cn.jiguang.verifysdk.callback.internal.ResultCallback() {
                @Override
                public void onResult(int code, String content, Object... args) {
                    listener.onResult(code, content);
                }
            };
        }
        // Wrapped in ResultListener2 tagged PRE_LOGIN, the same wrapper the verify methods use
        // with VERIFY.
        AbstractVerifier.getInstance().preLogin(context, timeout, new ResultListener2(callback, ResultListener2.Kind.PRE_LOGIN));
    }

    public static void requestToken(Context context, int timeout, final RequestCallback<String> listener) {
        AbstractVerifier.getInstance().requestToken(context, timeout, listener);
    }

    public static void verify(Context context, int timeout, final VerifyListener listener) {
        AbstractVerifier.getInstance().verify(context, timeout, new ResultListener2(listener, ResultListener2.Kind.VERIFY));
    }

    public static void verifyWithSettings(Context context, LoginSettings settings, VerifyListener listener) {
        // A null settings argument is replaced by a default LoginSettings, so the verifier never
        // receives null from this path.
        if (settings == null) {
            settings = new LoginSettings();
        }
        AbstractVerifier.getInstance().verifyWithSettings(context, settings, new ResultListener2(listener, ResultListener2.Kind.VERIFY));
    }

    public static void requestToken(Context context, final RequestCallback<String> listener) {
        AbstractVerifier.getInstance().requestToken(context, listener);
    }

    public static void verify(Context context, final VerifyListener listener) {
        // Uses a default timeout of 10000, the same value verifyAutoFinish sets on its settings.
        VerifyFacade.verify(context, 10000, listener);
    }

    public static void requestUnionToken(final Context context, final String appkey, final String version, final String signature, final RequestCallback<String> listener) {
        cn.jiguang.verifysdk.core2.VerifyManager.getInstance().requestVerify(context, appkey, version, signature, listener);
    }

    public static void verifyAutoFinish(final Context context, final VerifyListener listener) {
        verifyAutoFinish(context, true, listener);
    }

    public static void restoreState(Bundle state) {

    }

    public static void verifyAutoFinish(Context context, boolean autoFinish, VerifyListener listener) {
        verifyAutoFinish(context, autoFinish, listener, null);
    }

    /**
     * All shorter verifyAutoFinish overloads end here: the one-listener form passes autoFinish
     * true, and both shorter forms pass a null page listener. Settings are built fresh on every
     * call, so nothing carries over between calls.
     */
    public static void verifyAutoFinish(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener pageListener) {
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(autoFinish);
        settings.setAuthPageEventListener(pageListener);
        settings.setTimeout(10000);
        verifyWithSettings(context, settings, listener);
    }

    public static void setUiConfig(JVerifyUIConfig uiConfig) {
        VerifyManager.getInstance().setUIConfig(uiConfig);
    }

    public static void setUiConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landspaceConfig) {
        VerifyManager.getInstance().setUIConfigs(portraitConfig, landspaceConfig);
    }

    @Deprecated
    public static void setCustomInfo(String customInfo) {
        AbstractVerifier.getInstance().setCustomInfo(customInfo);
    }

    @Deprecated
    public static void setCustomInfo(String customInfo, String levelOne, String levelTwo) {
        AbstractVerifier.getInstance().setCustomInfo(customInfo, levelOne, levelTwo);
    }

    public static void reportEvent(String tag) {

    }

    /**
     * Sets the flag in both the core interface and the verifier; changing only one would leave the
     * two layers disagreeing.
     */
    public static void setDebugMode(boolean value) {
        JCoreInterface.setDebugMode(value);
        AbstractVerifier.setDebugMode(value);
    }

    public static void preCheck(boolean chinaMobile, RequestCallback<String> listener) {
        AbstractVerifier.getInstance().preCheck(chinaMobile, listener);
    }

    public static boolean isSupported() {
        return AbstractVerifier.getInstance().isSupported();
    }

    public static void dismissLoginPage() {
        AbstractVerifier.getInstance().dismissLoginPage();
    }

    public static void setLoggable(boolean value) {
        AbstractVerifier.getInstance().setLoggable(value);
    }

    /**
     * Checks SIM state into a throwaway Message and returns true only when the check returns 0.
     * Any other code yields false, and whatever was written to msg is discarded.
     */
    public static boolean checkPreLogin(Context context) {
        Message msg = new Message();
        int result = AbstractVerifier.getInstance().checkSimState(context, true, msg);
        return result == 0;
    }

    public static void prefetch() {
        // Runs the same check as preCheck(true, listener), but with no listener to receive the
        // result.
        AbstractVerifier.getInstance().preCheck(true, (RequestCallback<String>) null);
    }

    public static void setPrivacyCheck(boolean isPrivacyCheck) {
        AbstractVerifier.getInstance().setPrivacyCheck(isPrivacyCheck);
    }
}
