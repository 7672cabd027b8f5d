/*
 * Creates pool threads named from a fixed prefix, the lowercased pool name and a counter. Threads
 * go in the security manager's thread group if one is installed, or else in the caller's group.
 * Each thread is set to non-daemon and normal priority, whatever the creating thread had. If
 * creation fails it is tried once more, and if that also fails the factory returns null.
 */
package cn.jiguang.executor;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jiguang.filelog.Logger2;

import lib.app.util.codec.StringDecoder;

/**
 * 自定义线程工厂类
 */
public class NamedThreadFactory implements ThreadFactory{
    /**
     * Starts at 1, so the first thread's name ends in 1. It is shared by all threads of this
     * factory and atomic because a pool may create threads concurrently.
     */
    public final AtomicInteger counter = new AtomicInteger(1);
    public final ThreadGroup threadGroup;
    public final String namePrefix;

    public NamedThreadFactory(String name) {
        SecurityManager securityManager = System.getSecurityManager();
        threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // A null or empty name gets a default in its place, which covers keys that have no entry
        // in ExecutorManager.threadNames.
        final String lowercasePoolName = TextUtils.isEmpty(name) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : name.toLowerCase();
        namePrefix = StringDecoder.decode(new byte[]{}, new byte[]{}) + lowercasePoolName + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread tg = null;
        try{
            String name = namePrefix + counter.getAndIncrement();
            // Stack size 0 lets the runtime choose. Daemon status and priority are inherited from
            // the creating thread, hence the resets below.
            tg = new Thread(threadGroup, r, name,  0);
            if (tg.isDaemon()) tg.setDaemon(false);
            if (tg.getPriority() != Thread.NORM_PRIORITY) tg.setPriority(Thread.NORM_PRIORITY);
        }catch (Throwable e){
            Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            try {
                // The retry takes a new counter value, so the failed attempt leaves a gap in the
                // numbering.
                String name = namePrefix + counter.getAndIncrement();
                tg = new Thread(threadGroup, r, name,  0);
                if (tg.isDaemon()) tg.setDaemon(false);
                if (tg.getPriority() != Thread.NORM_PRIORITY) tg.setPriority(Thread.NORM_PRIORITY);
            }catch (Throwable e1) {
                Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e1.getMessage());
            }
        }
        return tg;
    }
}
