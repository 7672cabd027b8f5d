/*
 * Base for tasks that install an uncaught exception handler on the running thread for as long as
 * runTask runs. The handler passes the exception to CrashHandler and logs it with the task name
 * and the thread's name and id. Subclasses implement runTask, and run is the entry point that
 * pools call.
 */
package cn.jiguang.executor;

import cn.jiguang.crash2.CrashHandler;

import lib.app.util.codec.StringDecoder;

import cn.jiguang.filelog.Logger2;

/**
 * 线程捕获异常
 */
public abstract class SafeRunnable implements Runnable {
    /**
     * Used only in the log line; it stays null with the no-argument constructor.
     */
    public String threadName;
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public SafeRunnable(){
        uncaughtHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                CrashHandler.getInstance().handleException(t,e);
                Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + threadName + StringDecoder.decode(new byte[]{}, new byte[]{}) + (t!=null ? t.getName() : "") +  StringDecoder.decode(new byte[]{}, new byte[]{}) + (t!=null ? t.getId() : "") + StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
        };
    }

    public SafeRunnable(String name){
        this.threadName = name;
        uncaughtHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                CrashHandler.getInstance().handleException(t,e);
                Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + threadName + StringDecoder.decode(new byte[]{}, new byte[]{}) + (t!=null ? t.getName() : "") +  StringDecoder.decode(new byte[]{}, new byte[]{}) + (t!=null ? t.getId() : "") + StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
        };
    }

    public abstract void runTask();

    @Override
    public void run() {
        // Installed before runTask so that an exception escaping it reaches this handler rather
        // than the thread's own or the default one. It is then cleared so a pooled thread does not
        // keep it for later tasks.
        Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
        runTask();
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }
}
