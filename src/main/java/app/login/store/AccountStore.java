package app.login.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.core.exception.NotAllowLoginException;

import app.sdk.account.core.data.MessageRecord;
import app.account.net.request.callback.ResultCallback;
import app.auth.login.prepare.RequestSender;
import app.base.common.user.VipInfoStore;
import app.encoding.lookup.SdkFacade;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.SessionBridge;

/** Keeps the current account record in the app's preferences. */
public final class AccountStore {
    private static final String PREFS = "account_store";
    private static final String KEY_RECORD = "record";

    private AccountStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(Context context, MessageRecord record) {
        if (record == null) {
            clear(context);
            return;
        }
        try {
            prefs(context).edit().putString(KEY_RECORD, record.toJson().toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    public static MessageRecord get(Context context) {
        String json = prefs(context).getString(KEY_RECORD, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MessageRecord.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static MessageRecord getRecord(Context context) {
        return get(context);
    }

    public static boolean isLogin(Context context) {
        MessageRecord record = get(context);
        return record != null && !TextUtils.isEmpty(record.accessToken);
    }

    /** Registers a guest account: the token login (type 11) the account server answers with a new record. */
    public static void register(Context context, LoginCallback callback) {
        try {
            SessionBridge.Factory.create(context, 11).start(callback);
        } catch (NotAllowLoginException e) {
            if (callback != null) {
                callback.onLoginFailed(-4116, e.getMessage());
            }
        }
    }

    /** Fetches a fresh account token (token login, type 11); the callback, if any, gets the outcome. */
    public static void requestToken(Context context, LoginCallback callback) {
        register(context, callback);
    }

    /** Fetches the current account's session text from the account server. */
    public static void fetch(Context context, ResultCallback<String> callback) {
        new RequestSender(context).sendMessage(get(context), callback);
    }

    public static boolean isLoggedIn() {
        return isLogin(SdkFacade.getContext());
    }

    /** VIP as the VIP server last confirmed it. */
    public static boolean isVip() {
        return VipInfoStore.isVip();
    }

    public static boolean isLifetimeVip() {
        return VipInfoStore.isLifetimeVip();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_RECORD).apply();
    }
}
