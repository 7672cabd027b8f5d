/*
 * Wraps a task so that, while a() runs, uncaught exceptions on the current thread reach a handler.
 * The handler passes the thread and the exception to cn.jiguang.u.b.a, then logs them along with
 * d_3 and the thread's name and id.
 */
package cn.jiguang.ak;

import app.util.codec.ByteStringDecoder;

// Runs a() with a handler that reports and logs uncaught exceptions of the current thread.
public abstract class e implements Runnable {
    public String d_3;

    public Thread.UncaughtExceptionHandler a_4 =
            new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    cn.jiguang.u.b.a(t, e);

                    cn.jiguang.filelog.Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + d_3
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + (t != null ? t.getName() : "")
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + (t != null ? t.getId() : "")
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + e);
                }
            };

    public abstract void a();

    @Override
    public void run() {
        // The handler is installed before a() and cleared after it. If a() throws, the clearing is
        // skipped and the exception leaves run() with the handler still set on the thread.
        Thread.currentThread().setUncaughtExceptionHandler(a_4);
        a();
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }
}
