/*
 * Keeps one static Callback2; setListener overwrites it and ignores the context, and getListener
 * may return null.
 */
package app.ui.agreement2;

import android.content.Context;

public class ListenerHolder {

    public static Callback2 listener;
    public interface Callback2 {
        void call();
    }

    public static Callback2 getListener() {
        return listener;
    }
    public static void setListener(Context con,Callback2 cb) {
        listener = cb;
    }
}
