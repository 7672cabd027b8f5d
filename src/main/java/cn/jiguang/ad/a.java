package cn.jiguang.ad;

import android.content.Context;

/**
 * A module of the data SDK that ar.d starts with the SDK (b) and calls again on its action 8
 * together with the config reload (a); a debug command may point it at another server (a_4).
 * What it does beyond holding the app context is not in the tree: both calls keep the context
 * and do nothing more.
 */
public class a {
    public static String a_4 = "";

    private static final a INSTANCE = new a();

    public Context context;

    public static a a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }

    public void b(Context context) {
        this.context = context.getApplicationContext();
    }
}
