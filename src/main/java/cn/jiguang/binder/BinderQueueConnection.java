/*
 * Lets one thread hand a binder to another: onServiceConnected puts the delivered binder into a
 * queue that holds only one entry, and a waiting thread can take it from there. If a second
 * connection arrives before the first binder is taken, put blocks.
 */
package cn.jiguang.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import app.util.codec.ByteStringDecoder;

public class BinderQueueConnection implements ServiceConnection {
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public boolean connected = false;

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binderQueue.put(iBinder);
        } catch (Throwable th) {
            cn.jiguang.logger.Logger2.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
        }
    }

    /**
     * A disconnect leaves the queue unchanged, so a binder already queued can still be taken
     * afterwards.
     */
    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
