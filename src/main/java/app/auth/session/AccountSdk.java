/*
 * Keeps the SDK's settings in one static AccountSdkBuilder and exposes them through static
 * getters, which create an empty builder if none exists yet. Setup goes through
 * getBuilder(context) and the setters, then build(), which runs init(). init publishes an
 * AccountPartImpl to AccountApiHolder and may make two reflective calls. It then configures
 * AuthConfig from a Bundle of client parameters and starts a session task when a request is
 * pending.
 */
package app.auth.session;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Locale;

import app.util.codec.ByteStringDecoder;

import login.root.sdk.flow.core.AccountSdkConfig;
import app.account.sdk.core.flow.FlowPlugin;
import app.account.sdk.core.flow.SdkDelegate;
import login.root.sdk.flow.core.SessionBridge;
import app.account.sdk.core.flow.StringDecoder;
import app.account.sdk.core.util.AuthConfig;
import app.account.sdk.core.util.ClientInfo;
import app.net.util.ReflectUtil;
import app.net.util.RequestUtils;
import app.account.net.provider.AccountApiHolder;

public class AccountSdk {

    public static AccountSdkBuilder builder;

    public static boolean isAvailable() {
        return true;
    }
    /**
     * Returns an Application context as it is and any other context's application context; returns
     * null when the builder has no context.
     */
    public static Context getContext() {
        if(getBuilder().context ==null){
            return null;
        }else if (getBuilder().context instanceof Application) {
            return getBuilder().context;
        } else {
            return getBuilder().context.getApplicationContext();
        }
    }

    public static Locale getLocale() {
        return getBuilder().locale;
    }

    public static SdkDelegate getReporter() {
        return getBuilder().delegate;
    }

    public static boolean isTranslucent() {
        return getBuilder().registered;
    }

    /**
     * Whichever getBuilder runs first fixes the builder. A getter called before setup therefore
     * creates a builder with a null context, and a later getBuilder(context) returns that builder
     * and ignores its argument.
     */
    public static synchronized AccountSdkBuilder getBuilder() {
        if (builder == null) {
            builder = new AccountSdkBuilder(null);
        }
        return builder;
    }

    /**
     * Uses double-checked creation, so the context argument is used only when no builder exists
     * yet.
     */
    public static AccountSdkBuilder getBuilder(Context context) {
        if (builder == null) {
            synchronized (AccountSdk.class) {
                if (builder == null) {
                    builder = new AccountSdkBuilder(context);
                }
            }
        }
        return builder;
    }

    public static StringDecoder getStrings() {
        return getBuilder().stringDecoder;
    }

    public static AccountSdkConfig getConfig() {
        return getBuilder().config;
    }

    public static int getVersion() {
        return 1;
    }

    public static void init() throws Exception {
        // init needs a builder to exist already, so it must follow getBuilder and its setters.
        if (builder == null) {
            throw new Exception(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The account API is published before the reflective step, whose exceptions are swallowed,
        // so it stays registered whatever happens there.
        AccountApiHolder.set(new AccountPartImpl(getContext()));
        try {
            // The reflective calls run only when RequestUtils.isEnabled(3) is true. The first call
            // passes the application context as its single Context argument, and the second passes
            // no arguments.
            if (RequestUtils.isEnabled(3)) {
                ReflectUtil.invoke(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        new Class[]{Context.class}, new Object[]{AccountSdk.getContext()});
                ReflectUtil.invoke(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            // ignored: a failure here does not stop initialization
        }
        // Unlike the reflective step, exceptions from building this bundle or configuring
        // AuthConfig propagate out of init and build.
        Bundle bundle = new Bundle();
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String strings = ClientInfo.get(getContext()).toParam();
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), strings);
        AuthConfig.instance.configure(bundle);
        // No pending check is made without a context. With a context, a pending state starts a
        // SessionBridge created with 11 and no callback.
        if (getContext() != null) {
            if(RequestUtils.isPending(getContext())){
                //如果已经处于登录信息未获取
                SessionBridge.Factory.create(getContext(), 11).start(null);
            }
        }
    }


    /**
     * Setters return this for chaining. init reads settings through the static AccountSdk.builder
     * and not through the instance that build() is called on, so only the stored builder takes
     * effect.
     */
    public static class AccountSdkBuilder {
        public Context context;
        public AccountSdkConfig config;
        public Locale locale = null;

        public StringDecoder stringDecoder;

        public SdkDelegate delegate;

        public boolean registered = false;

        public AccountSdkBuilder(Context context) {
            this.context = context;
        }

        public AccountSdkBuilder setPlugin(FlowPlugin plugin) {
            return this;
        }

        public AccountSdkBuilder setStringDecoder(StringDecoder stringDecoder) {
            this.stringDecoder = stringDecoder;
            return this;
        }

        public AccountSdkBuilder setDelegate(SdkDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public AccountSdkBuilder setConfig(AccountSdkConfig accountSdkConfig) {
            this.config = accountSdkConfig;
            return this;
        }

        public void build() throws Exception {
            AccountSdk.init();
        }
    }
}
