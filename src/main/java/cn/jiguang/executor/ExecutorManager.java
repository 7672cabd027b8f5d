/*
 * Keeps one lazily created thread pool per configured name and runs tasks on them. executeTask,
 * isServiceAlive and shutdownService all go through getExecutor. getExecutor maps an unknown name
 * to a default key, builds the pool on first use or after a shutdown, and stores it in the shared
 * executors map. Each key gets its own thread count, idle timeout and queue bound, and every pool
 * sends rejected tasks to a LazyExecutorHandler. executeTask can drop a task when the remote
 * switch or the task blocker says so, and it delays a task only on the scheduled pool.
 */
package cn.jiguang.executor;

import cn.jiguang.deviceinfo.RemoteSwitch;
import cn.jiguang.deviceinfo.TaskBlocker;

import cn.jiguang.filelog.Logger2;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lib.app.util.codec.StringDecoder;

public class ExecutorManager {
    /**
     * Pools by service key. They are written only inside the class lock in getExecutor, and a
     * shut-down entry is replaced on the next lookup rather than removed.
     */
    public final static HashMap<String, ExecutorService> executors = new HashMap<>();
    /**
     * Maps each service key to its thread name. Its keys also decide which names getExecutor
     * accepts as they are. It is filled once in the static block, and the code here only reads it
     * afterwards.
     */
    public final static HashMap<String, String> threadNames = new HashMap<>();
    static {
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        threadNames.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 关闭指定线程池
     */
    public static void shutdownService(String name) {
        try {
            // getExecutor creates a pool when none is stored, so the shutdown always has a pool to
            // act on; any failure is logged, not thrown.
            shutdownExecutor(getExecutor(name));
        } catch (Throwable t) {
            Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    public static void executeTask(String name, Runnable task) {
        // No delay, and the switch and blocker checks apply.
        executeTask(name, task, 0, true);
    }

    public static void executeTask(String name, Runnable task, int period) {
        executeTask(name, task, period, true);
    }

    /**
     * 执行异步任务
     * @param name 指定线程池名称
     * @param task 任务
     * @param period 延迟执行时间(毫秒)
     * @param isTimeOut 是否判断服务开关
     */
    public static void executeTask(String name, Runnable task, int period, boolean isTimeOut) {
        try {
            // With isTimeOut set, a true result from either check drops the task without running
            // or queuing it; passing false skips both checks.
            if(isTimeOut && (RemoteSwitch.runTask() || TaskBlocker.isBlocked())){
                return;
            }
            ExecutorService executor = getExecutor(name);
            if (executor != null) {
                // Only the scheduled pool honours the delay; on any other pool a positive period
                // is ignored and the task runs as soon as a thread is free.
                if (period>0 && executor instanceof ScheduledExecutorService) {
                    ((ScheduledExecutorService)executor).schedule(task,period, TimeUnit.MILLISECONDS);
                }else {
                    executor.execute(task);
                }
            }
        } catch (Throwable t) {
            // Failures from the checks, pool creation or submission are logged here, so callers
            // never see an exception.
            Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    /**
     * 关闭线程池
     */
    public static void shutdownExecutor(ExecutorService executorService) {
        if (executorService == null) {
            return;
        }
        try {
            executorService.shutdown();
            // Waits at most 100 ms for running and queued tasks, then interrupts them and waits
            // another 100 ms, so the call blocks for about 200 ms at worst.
            if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                executorService.shutdownNow();
                if (!executorService.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                    //强制关闭后仍未结束
                    Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (InterruptedException e1) {
            // When interrupted while waiting, the pool is still forced to stop, then the interrupt
            // flag is restored so the caller's thread can still see it.
            executorService.shutdownNow();
            Logger2.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            //处理异常重置中断标志位
            Thread.currentThread().interrupt();
        } catch (Throwable t) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    /**
     * 判断指定的线程池是否存活
     * @param name 线程池
     * @return 是否存活
     */
    public static boolean isServiceAlive(String name) {
        try {
            ExecutorService executor = getExecutor(name);
            // The check applies to whatever getExecutor returns, and getExecutor replaces a
            // missing or shut-down pool before returning it.
            return executor != null && !executor.isShutdown() && !executor.isTerminated();
        } catch (Throwable t) {
            Logger2.errorConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
        return false;
    }

    /**
     * 根据指定的名称获取线程池
     */
    public static ExecutorService getExecutor(String name) {
        // Names that are not keys of threadNames fall back to this default key, so any name
        // resolves to some pool rather than to null.
        String serviceName = StringDecoder.decode(new byte[]{}, new byte[]{});
        if(threadNames.get(name)!=null){
            serviceName = name;
        }
        // If the chosen key has no entry, threadName is null and NamedThreadFactory uses its own
        // default prefix.
        String threadName = threadNames.get(serviceName);
        ExecutorService executor = executors.get(serviceName);
        // Double-checked: the unlocked read avoids the lock in the common case, and the second
        // read inside the lock stops two threads from both building a pool for the same key.
        if (executor == null || executor.isShutdown()) {
            synchronized (ExecutorManager.class) {
                executor = executors.get(serviceName);
                if (executor == null || executor.isShutdown()) {
                    // 创建 ExecutorService
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    ThreadPoolExecutor pool;
                    if (serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // One thread with an unbounded deque: tasks run one at a time in
                        // submission order and the queue never fills. The 0 ms keep-alive has no
                        // effect because the core thread never times out here.
                        timeUnit = TimeUnit.MILLISECONDS;
                        int corePoolSize = 1;
                        int maximumPoolSize = 1;
                        long keepAliveTime = 0;
                        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
                        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(threadName);
                        // 新建一个固定的线程池
                        pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, namedThreadFactory);
                    } else if (serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        int corePoolSize = 1;
                        int maximumPoolSize = 1;
                        // With allowCoreThreadTimeOut below, the only thread exits after 10 idle
                        // seconds and is recreated on the next task; the unbounded queue still
                        // keeps tasks in order.
                        long keepAliveTime = 10;
                        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
                        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(threadName);
                        // 新建一个固定的线程池
                        pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, namedThreadFactory);
                        pool.allowCoreThreadTimeOut(true);
                    } else if (serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        int corePoolSize = 1;
                        int maximumPoolSize = 1;
                        // Same single-thread layout, but the idle thread ends after 3 seconds.
                        long keepAliveTime = 3;
                        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
                        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(threadName);
                        // 新建一个固定的线程池
                        pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, namedThreadFactory);
                        pool.allowCoreThreadTimeOut(true);
                    } else if (serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        int corePoolSize = 3;
                        int maximumPoolSize = 3;
                        long keepAliveTime = 15;
                        // Three threads and room for 5 waiting tasks. With 3 running and 5 queued,
                        // the 9th outstanding task is rejected and goes to the
                        // LazyExecutorHandler. Idle threads end after 15 seconds.
                        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>(5);
                        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(threadName);
                        // 新建一个固定的线程池
                        pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue, namedThreadFactory);
                        pool.allowCoreThreadTimeOut(true);
                    } else if (serviceName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // 定时任务线程池
                        int corePoolSize = 1;
                        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(threadName);
                        // Scheduled pool with one core thread. It is the only kind of pool that
                        // executeTask can delay, and the cast holds because the returned scheduled
                        // executor is a ThreadPoolExecutor subclass.
                        pool = (ThreadPoolExecutor) Executors.newScheduledThreadPool(corePoolSize, namedThreadFactory);
                    } else {
                        //缺省线程池
                        int corePoolSize = 1;
                        int maximumPoolSize1 = 5;
                        long keepAliveTime = 1;
                        // A thread beyond the first is added only when the queue of 2 is full. The
                        // 1st task takes the core thread, the 2nd and 3rd wait, and the 4th starts
                        // a second thread. With 5 threads busy and 2 queued, the 8th is rejected.
                        // Extra threads end after 1 idle second.
                        LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>(2);
                        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(threadName);
                        pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize1, keepAliveTime, timeUnit, workQueue, namedThreadFactory);
                    }
                    // Every branch attaches a LazyExecutorHandler sized to the pool's core count.
                    // Tasks rejected because the bounds are full, or because the pool is shut
                    // down, then run on a backup pool instead of throwing.
                    executor = pool;
                    ((ThreadPoolExecutor) executor).setRejectedExecutionHandler(new LazyExecutorHandler(threadName,pool.getCorePoolSize()));
                    // Stored under the lock, replacing any shut-down pool previously held for this
                    // key.
                    executors.put(serviceName, executor);
                }
            }
        }
        return executor;
    }
}
