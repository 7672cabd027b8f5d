/*
 * Process-wide download queue that moves tasks from pending to active. fillActive starts pending
 * tasks in insertion order until the active count reaches SyncConfig.getMaxConcurrent. Every
 * method is synchronized on the single instance. remove frees a slot and refills it, then calls
 * notifyAll once both collections are empty.
 */
package app.download.notification;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.syrenor.downloadlibrary.DownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 下载队列管理
 */
public class TaskQueue {

    public static final TaskQueue INSTANCE = new TaskQueue();

    /**
     * A LinkedHashMap keeps insertion order, so tasks start first-added, first-started.
     */
    public final LinkedHashMap<Long, DownloadTask> pending = new LinkedHashMap<Long, DownloadTask>();
    public final LongSparseArray<DownloadTask> active = new LongSparseArray<DownloadTask>();

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void remove(long id, Context context) {
        active.remove(id);
        fillActive(context);
        if ( this.active.size() == 0 && this.pending.size() == 0 ) {
            // Wakes any thread waiting on this instance once no work is left.
            notifyAll();
        }
    }

    public synchronized void refresh(Context context) {
        fillActive(context);
    }

    public synchronized void add(DownloadTask task, Context context) {
        // Only pending is checked, so re-adding a pending id is ignored.
        if ( !pending.containsKey(task.id) ) {
            this.pending.put(task.id, task);
            fillActive(context);
        }
    }

    public synchronized boolean contains(long taskId) {
        return this.pending.containsKey(taskId) || this.active.indexOfKey(taskId) >= 0;
    }

    public final synchronized void fillActive(Context context) {
        Iterator<Long> downloads = this.pending.keySet().iterator();
        ArrayList<Long> removeIds = new ArrayList<Long>();
        // Example: with max 3, one active task and pending A, B, C, only A and B start.
        while ( this.active.size() < SyncConfig.getMaxConcurrent(context) && downloads.hasNext() ) {
            Long id = downloads.next();
            this.pending.get(id).start();
            // Ids are removed after the loop, because removing during keySet iteration would throw
            // ConcurrentModificationException.
            removeIds.add(id);
            this.active.put(id, this.pending.get(id));
        }
        for ( Long id : removeIds ) {
            this.pending.remove(id);
        }
    }
}
