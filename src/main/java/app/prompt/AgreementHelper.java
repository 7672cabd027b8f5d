package app.prompt;

import android.content.Context;

import app.prompt.notify.AppSettings;

/** Whether the user has agreed to the install prompts (kept in the app's preferences). */
public final class AgreementHelper {
    public static final String PREFS = "install_prompt";
    public static final String KEY_AGREED = "agreed";

    private static Boolean agreed;

    public static void setAgreed(Boolean value) {
        agreed = value;
        Context ctx = AppSettings.getProvider().getContext();
        if (ctx != null) {
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, Boolean.TRUE.equals(value)).apply();
        }
    }

    public static boolean isAgreed() {
        if (agreed == null) {
            Context ctx = AppSettings.getProvider().getContext();
            agreed = ctx != null && ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
        }
        return agreed;
    }
}
