/*
 * Provides one shared set of lazily created thread pools for download work: a scheduled pool for
 * delayed tasks, a general pool and a background pool. Callers post Runnables through the post
 * methods, which run the task inline or hand it to a pool, depending on a flag and on whether the
 * caller is on the main thread. Each getter builds its pool on first use under the class lock,
 * which clearAllCache's task also holds, so a cache wipe and pool creation never overlap.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IDownloadCache;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.thread.DefaultThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.codec.ByteStringDecoder;

/**
 * 下载线程池
 */
public class DownloadExecutors {

    /**
     * Created by getScheduledPool on first call; code that reads this public field directly sees
     * null until then.
     */
    public ScheduledExecutorService scheduledPool;
    /**
     * Backs post and postOrRun; null until getThreadPool runs.
     */
    public ExecutorService threadPool;
    /**
     * Backs postBackground and postBackgroundOrRun; null until getBackgroundPool runs.
     */
    public ExecutorService backgroundPool;

    private DownloadExecutors() {
    }

    /**
     * The instance is built when this holder class is first initialized, so the first getInstance
     * call creates it.
     */
    public static class SingletonHolder {
        public static DownloadExecutors instance = new DownloadExecutors();

        public static DownloadExecutors getInstance() {
            return instance;
        }
    }

    public static DownloadExecutors getInstance() {
        return SingletonHolder.getInstance();
    }

    public void post(Runnable task) {
        postOrRun(task, false);
    }

    /**
     * Runs the task once after delayMills milliseconds; any Throwable from scheduling, such as a
     * rejection, is printed and the task is dropped.
     */
    public void postDelayed(Runnable task, long delayMills) {
        try {
            getScheduledPool().schedule(task, delayMills, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * With mode true and a caller off the main thread, the task runs synchronously on the caller's
     * thread; on the main thread, or with mode false, it goes to the general pool. A null task is
     * ignored.
     */
    public void postOrRun(Runnable task, boolean mode) {
        if (task == null) {
            return;
        }
        if (mode && !PackageUtils.isMainThread()) {
            task.run();
        } else {
            getThreadPool().execute(task);
        }
    }

    public ScheduledExecutorService getScheduledPool() {
        // Double-checked under the class lock so concurrent first callers create only one pool.
        if (scheduledPool == null) {
            synchronized (DownloadExecutors.class) {
                if (scheduledPool == null) {
                    // Core size zero, so no threads are kept alive before work is scheduled.
                    scheduledPool = new ScheduledThreadPoolExecutor(0, new DefaultThreadFactory(InstallTracker.class.getName() + 
						 ByteStringDecoder.decode(new byte[] {}, new byte[] {})));
                }
            }
        }
        return scheduledPool;
    }

    public ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (DownloadExecutors.class) {
                if (threadPool == null) {
                    // Zero core threads with a SynchronousQueue means each task goes straight to
                    // an idle thread or a newly started one, with no practical cap, and idle
                    // threads end after 30 seconds; ten tasks posted at once with no idle threads
                    // start ten threads.
                    threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                            30L, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), new DefaultThreadFactory(InstallTracker.class.getName()
				+ ByteStringDecoder.decode(new byte[] {}, new byte[] {})));
                }
            }
        }
        return threadPool;
    }

    public void postBackground(Runnable task) {
        postBackgroundOrRun(task, false);
    }

    /**
     * Same dispatch rule as postOrRun, but queued work goes to the background pool instead of the
     * general one.
     */
    public void postBackgroundOrRun(Runnable task, boolean mode) {
        if (task == null) {
            return;
        }
        if(mode&&!PackageUtils.isMainThread()){
            task.run();
        }else{
            getBackgroundPool().execute(task);
        }
    }

    public ExecutorService getBackgroundPool() {
        if (backgroundPool == null) {
            synchronized (DownloadExecutors.class) {
                if (backgroundPool == null) {
                    // Configured like the general pool: no queueing, practically unbounded
                    // threads, 30-second idle timeout.
                    backgroundPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                                30L, TimeUnit.SECONDS,
                                new SynchronousQueue<Runnable>(), new DefaultThreadFactory(InstallTracker.class.getName() + ByteStringDecoder.decode(new byte[] {}, new byte[] {})));

                }
            }
        }
        return backgroundPool;
    }

    /**
     * Runs on the general pool and returns at once; callers get no signal when clearing ends or
     * fails.
     */
    public void clearAllCache() {
        post(new Runnable() {
            @Override
            public void run() {
                // Shares the pool getters' lock, so two clears never run at once and a clear never
                // overlaps pool creation.
                synchronized (DownloadExecutors.class) {
                    // Any Throwable ends the wipe silently, leaving later preference files or
                    // records uncleared.
                    try {
                        // Names of the thirteen preference files to wipe.
                        String[] spNames = new String[]{ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                            ByteStringDecoder.decode(new byte[] {}, new byte[] {})};
                        SharedPreferences sharedPreferences;
                        for (String spName : spNames) {
                            sharedPreferences = DownloadGlobals.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                // apply clears the in-memory values at once and writes to disk
                                // asynchronously.
                                sharedPreferences.edit().clear().apply();
                            }
                        }
                        IDownloadCache iDownloadCache = DownloadComponentManager.getDownloadCache();
                        // Download records are cleared only with the default cache implementation;
                        // any other cache stops after the preferences.
                        if (!(iDownloadCache instanceof DefaultDownloadCache)) {
                            return;
                        }
                        SparseArray<DownloadInfo> infos = ((DefaultDownloadCache) iDownloadCache).getDownloadCache().getDownloadInfoMap();
                        int count = infos.size();
                        DownloadInfo downloadInfo;
                        // Walks from the highest index down, so if clearDownloadData removes
                        // entries from this map, indices not yet visited stay valid.
                        for (int i = count - 1; i >= 0; i--) {
                            downloadInfo = infos.get(infos.keyAt(i));
                            if (downloadInfo != null) {
                                Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(downloadInfo.getId());
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }
}
