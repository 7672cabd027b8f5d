/*
 * Handler subclass that only forwards a Looper, and optionally a message callback, to Handler's
 * constructors.
 */
package app.rpc.proxy;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
