package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.codec.ByteStringDecoder;

@Deprecated
public class PrefsUtils {

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static SharedPreferences prefs(Context ctx) {
        Context _ctx = ctx.getApplicationContext();
        if (_ctx != null)
            ctx = _ctx;
        return ctx.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static void putString(Context ctx, String key, String val) {
        SharedPreferences sp = prefs(ctx);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, val);
        edit.commit();
    }

    public static void putBoolean(Context ctx, String key, boolean val) {
        SharedPreferences sp = prefs(ctx);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, val);
        edit.commit();
    }

}
