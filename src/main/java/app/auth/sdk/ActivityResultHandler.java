package app.auth.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import app.analytics.session.AuthRequest;

/** Login state and app-auth requests of the H5 pay window's JS bridge. */
public final class ActivityResultHandler {

    public interface Callback {
        void onResult(boolean success, JSONObject data, String url);
    }

    private static Callback pending;
    private static int pendingCode;

    private ActivityResultHandler() {
    }

    /** Logged in when the request carries a login token. */
    public static boolean isLoggedIn(AuthRequest request, Context context) {
        return request != null && !TextUtils.isEmpty(request.getToken());
    }

    /** Asks an app that takes the auth view intent; answers false at once when none does. */
    public static void startAuth(AuthRequest request, Activity activity, int requestCode, String scope,
                                 String state, Callback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("https").path("/")
                .appendQueryParameter("scope", scope).appendQueryParameter("state", state).build());
        intent.setPackage(activity.getPackageName());
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            callback.onResult(false, null, null);
            return;
        }
        synchronized (ActivityResultHandler.class) {
            pending = callback;
            pendingCode = requestCode;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Hands the auth page's answer to the waiting callback. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (ActivityResultHandler.class) {
            if (pending == null || requestCode != pendingCode) {
                return;
            }
            callback = pending;
            pending = null;
        }
        callback.onResult(resultCode == Activity.RESULT_OK, new JSONObject(),
                data == null || data.getData() == null ? null : data.getData().toString());
    }
}
