/*
 * Implements the account API over the SDK's saved session. Account queries read the stored
 * MessageRecord through AccountStore with the held context. The app id, translucency and locale
 * come from the static AccountSdk builder. Guest registration wraps the caller's RegisterCallback
 * in CallbackAdapter, and records returned to callers are wrapped in AccountWrapper, which
 * tolerates a null record.
 */
package app.auth.session;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import org.n.account.core.exception.AuthFailureError;
import org.n.account.parts.api.Account;
import org.n.account.parts.api.AccountPartApi;
import org.n.account.parts.api.AuthFailure;
import org.n.account.parts.api.RegisterCallback;

import login.root.sdk.flow.core.LoginCallback;
import app.sdk.account.core.data.MessageRecord;
import app.login.store.AccountStore;
import app.net.util.AuthParamBuilder;
import app.net.util.LocaleUtils;

public class AccountPartImpl implements AccountPartApi {
    /**
     * AccountSdk.init builds this object with AccountSdk.getContext(), so the context is null when
     * the builder was created without one.
     */
    public final Context context;

    public AccountPartImpl(final Context context) {
        this.context = context;
    }

    @Override
    public String getAppId() {
        return AccountSdk.getConfig().getAppId();
    }

    @Override
    public boolean isLogined() {
        // Login state is read from AccountStore on each call and is not cached here.
        return AccountStore.isLogin(this.context);
    }

    @Override
    public boolean windowIsTranslucent() {
        // Answers with the AccountSdk builder's registered flag.
        return AccountSdk.isTranslucent();
    }

    @Override
    public void registerGuest(@NonNull final RegisterCallback callback) {
        AccountStore.register(this.context, new CallbackAdapter(callback));
    }

    @Override
    public String composeCookieWithSession(String session) throws AuthFailure {
        MessageRecord record = AccountStore.get(this.context);
        // AuthFailureError from AuthParamBuilder is rethrown as the API's own AuthFailure, so
        // callers only handle API types.
        try {
            return AuthParamBuilder.build(context, record, session);
        } catch (AuthFailureError e) {
            throw new AuthFailure(e);
        }
    }

    @Override
    public Account getCurrentAccount() {
        // A new wrapper is returned on every call, even when no record is stored; its getters then
        // return null instead of throwing.
        MessageRecord record = AccountStore.get(this.context);
        return new AccountWrapper(record);
    }

    @Override
    public boolean checkLocaleAndUpdate(Resources resources) {
        // Applies the SDK locale, which is null unless the builder's locale field was set, and
        // returns whatever LocaleUtils reports.
        return LocaleUtils.update(resources, AccountSdk.getLocale());
    }

    public static class AccountWrapper implements Account {
        public final MessageRecord record;

        public AccountWrapper(MessageRecord record) {
            this.record = record;
        }

        @Override
        public String getNickname() {
            return record == null ? null : record.nickname;
        }

        @Override
        public String getSupaNo() {
            return record == null ? null : record.supaNo;
        }
    }

    /**
     * Forwards each login-flow event to the RegisterCallback unchanged and converts only the
     * success payload.
     */
    public static class CallbackAdapter implements LoginCallback {
        public final RegisterCallback callback;

        public CallbackAdapter(RegisterCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPrePrepare(int supaSecurityState) {
            callback.onPrePrepare(supaSecurityState);
        }

        @Override
        public void onPrepareFinish() {
            callback.onPrepareFinish();
        }

        @Override
        public void onPreLogin(int authCodeLoading) {
            callback.onPreLogin(authCodeLoading);
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMessage) {
            callback.onLoginFailed(errorCode, errorMessage);
        }

        @Override
        public void onLoginSuccess(MessageRecord record) {
            // A null record is passed on as null rather than wrapped, so the callback can tell a
            // success without an account from one with an account.
            if (record == null) {
                callback.onLoginSuccess(null);
            } else {
                callback.onLoginSuccess(new AccountWrapper(record));
            }
        }


    }
}
