/*
 * Fixed-answer checks: the string overload always returns false, the context overload always true.
 */
package app.analytics;

import android.content.Context;

public class Gate {

    public static boolean check(String value) {
        return false;
    }

    public static boolean check(Context context, String s, String r, Listener2 listener) {
        return true;
    }

    public interface Listener2 {
    }
}
