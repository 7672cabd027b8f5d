/*
 * Holds one lazily created process-wide pool and a started HandlerThread. Callers reach both
 * through getInstance, which builds them on first use, and hand work to submit, which turns a pool
 * rejection into a null result.
 */
package app.sdk.core.thread;

import android.os.HandlerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.codec.ByteStringDecoder;

public final class ThreadManager {
   public static volatile ThreadManager instance = null;
   public BlockingQueue<Runnable> workQueue = null;
   public ThreadPoolExecutor executor = null;
   public HandlerThread handlerThread;

   public ThreadManager() {
      this.workQueue = new LinkedBlockingQueue(8);
      // With 5 core threads, a queue of 8 and at most 16 threads, tasks first fill 5 threads, then
      // the queue, then extra threads up to 16. A 25th concurrent task is rejected, and idle extra
      // threads end after 30 seconds.
      this.executor = new ThreadPoolExecutor(5, 16, 30L, TimeUnit.SECONDS, this.workQueue, new PriorityThreadFactory(ByteStringDecoder.decode(new byte[0], new byte[0]), 10));
      this.handlerThread = new HandlerThread(ByteStringDecoder.decode(new byte[0], new byte[0]));
      this.handlerThread.start();
   }

   public static HandlerThread getHandlerThread() {
      return getInstance().handlerThread;
   }

   public static ThreadManager getInstance() {
      if (instance == null) {
         synchronized(ThreadManager.class) {
            if (instance == null) {
               instance = new ThreadManager();
            }
         }
      }

      return instance;
   }

   public Future<?> submit(Runnable task) {
      try {
         return this.executor.submit(task);
      } catch (RejectedExecutionException e) {
         // Callers must check for null, which means the pool and its queue were both full.
         return null;
      }
   }
}
