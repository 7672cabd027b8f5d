/*
 * Passes the binder received on connection to whichever thread waits on a one-element blocking
 * queue.
 */
package cn.jiguang.p;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import lib.app.util.codec.StringDecoder;

public class b implements ServiceConnection {
    /**
     * Only one binder fits; put waits for space, so the consumer must take it before another
     * connection can be queued.
     */
    public final LinkedBlockingQueue<IBinder> a_4 = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            a_4.put(service);
        } catch (Throwable ex) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
