/*
 * Handler subclass bound to the given Looper, optionally with a callback; it adds nothing else.
 */
package app.rpc.support;

import android.os.Handler;
import android.os.Looper;

public class ThreadHandler extends Handler {

    public ThreadHandler(Looper looper) {
        super(looper);
    }

    public ThreadHandler(Looper looper, Callback  callback) {
        super(looper, callback);
    }
}
