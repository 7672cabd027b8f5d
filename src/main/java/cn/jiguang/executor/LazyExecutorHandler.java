/*
 * Takes the tasks a ThreadPoolExecutor rejects and runs them on a backup pool, which it builds on
 * the first rejection and then reuses. The backup has poolSize threads and an unbounded queue, so
 * it accepts every task while it is running.
 */
package cn.jiguang.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.jiguang.filelog.Logger2;

import lib.app.util.codec.StringDecoder;

public class LazyExecutorHandler implements RejectedExecutionHandler {

    /**
     * Backup pool, null until the first rejection; one per handler, shared by all later
     * rejections.
     */
    public ThreadPoolExecutor executor;
    public String name;
    public LinkedBlockingQueue<Runnable> queue;
    public int poolSize;//备用线程池的线程数

    public LazyExecutorHandler(String name,int poolSize) {
        this.name = name;
        // Non-positive sizes become 3; ExecutorManager passes core sizes of 1 or 3.
        if(poolSize<=0) poolSize = 3;
        this.poolSize = poolSize;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Double-checked creation under this handler's lock, so concurrent rejections build only
        // one backup pool.
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    queue = new LinkedBlockingQueue<Runnable>();
                    this.executor = new ThreadPoolExecutor(poolSize, poolSize, 3, TimeUnit.SECONDS, queue,
                            new NamedThreadFactory(name + StringDecoder.decode(new byte[]{}, new byte[]{})));
                    // Idle backup threads exit after 3 seconds, so the pool holds no threads
                    // between bursts.
                    this.executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        this.executor.execute(r);
    }
}
