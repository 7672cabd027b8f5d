package cn.jiguang.by;

import android.content.Context;

/**
 * One packet the long connection (by.h) read: decoded and handed to the dispatcher off the reading thread.
 */
public class q extends cn.jiguang.executor.SafeRunnable {
    public final Context context;
    public final byte[] data;

    public q(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void runTask() {
        cn.jiguang.protocol.PacketDecoder.decodeAndDispatch(context, data);
    }
}
