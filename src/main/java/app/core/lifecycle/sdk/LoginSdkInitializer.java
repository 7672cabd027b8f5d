/*
 * Initializes the JVerification SDK through the once-only start of the base class, then asks for a
 * pre-login. Control runs from initSdk to initVerification to JVerificationInterface.init; its
 * callback onInitResult calls preLogin with a 5000 ms timeout, and that callback,
 * onPreLoginResult, sets loginReady and posts a DisposableEventEntity on AppEventBus.
 */
package app.core.lifecycle.sdk;

import android.app.Application;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.weldeza.common_data.DisposableEventEntity;

import app.util.codec.ByteStringDecoder;

import app.encoding.lookup.SdkFacade;
import base.event.bus.AppEventBus;

public final class LoginSdkInitializer extends BaseSdkInitializer {
    /**
     * Static and never reset, so once true it stays true for the process.
     */
    public static boolean loginReady = false;
    public static final LoginSdkInitializer INSTANCE = new LoginSdkInitializer();

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // 初始化回调后发起预登录
    public static final void onInitResult(int code, String message) {
        // Pre-login is requested whatever code or message init reported.
        JVerificationInterface.preLogin(SdkFacade.getContext(), 5000, LoginSdkInitializer::onPreLoginResult);
    }

    public static final void onPreLoginResult(int code, String message) {
        // Set whatever the result code, so it means the pre-login attempt has finished, not that
        // it succeeded.
        loginReady = true;
        AppEventBus.getInstance().post(new DisposableEventEntity());
    }

    public final boolean isLoginReady() {
        return loginReady;
    }

    public final void initVerification() {
        // JVerification debug mode
        JVerificationInterface.setDebugMode(false);

        JVerificationInterface.init(SdkFacade.getContext(), LoginSdkInitializer::onInitResult);
    }

    @Override
    public void initSdk(Application app) {
        initVerification();
    }
}
