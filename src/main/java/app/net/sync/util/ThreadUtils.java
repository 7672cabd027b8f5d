/*
 * Reports whether the calling thread's Looper is the main Looper.
 */
package app.net.sync.util;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread(){
        return Looper.getMainLooper() == Looper.myLooper() ;
    }
}
