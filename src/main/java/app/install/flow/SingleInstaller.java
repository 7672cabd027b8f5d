/*
 * Runs one install request at a time through a single shared instance. Each request registers a
 * callback with SwitchBroadcast and turns its result into a call on the caller's listener. The
 * installing flag blocks new requests from the moment one starts until its result has been
 * delivered on the UI thread, where the flag is cleared after the listener runs.
 */
package app.install.flow;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.analytics.BundleFactory;
import app.analytics.EventReporter;
import app.cache.prefetch.SwitchBroadcast;
import app.cache.prefetch.SwitchStatus;
import app.http.client.ApiResult;
import app.cache.store.CacheRecord;
import bolts.Task;

public class SingleInstaller implements AppInstaller {
    public static SingleInstaller instance;

    /**
     * Lazily creates the shared instance; because the method is synchronized, only one thread
     * creates it.
     */
    public static synchronized SingleInstaller getInstance() {
        if (instance == null) {
            synchronized (SingleInstaller.class) {
                if (instance == null) {
                    instance = new SingleInstaller();
                }
            }
        }
        return instance;
    }

    /**
     * Volatile so that a clear made on the UI thread is seen by the next install caller on any
     * thread.
     */
    public volatile boolean installing;

    @Override // app.install.flow.AppInstaller
    public synchronized void install(final Context context, final String source, final AppInstaller.ResultListener2 listener) {
        // Ignore further calls while a request is still running.
        if (installing) {
            return;
        }
        installing = true;
        SwitchBroadcast.registerCallback(context, new SwitchBroadcast.SwitchCallback() {
            @Override // app.cache.prefetch.SwitchBroadcast.SwitchCallback
            public void onResult(final ApiResult result) {
                // On a result, every SwitchStatus now known is wrapped in a CacheRecord. The
                // listener gets success when status is 0, the status as its code and those records
                // as its data.
                if (result != null) {
                    List<SwitchStatus> statuses = SwitchBroadcast.getStatuses(context);
                    final List<CacheRecord> cacheRecords = new ArrayList<>();
                    for (SwitchStatus status : statuses) {
                        cacheRecords.add(new CacheRecord(status));
                    }
                    Task.call(new Callable<Void>() {
                        @Override // java.util.concurrent.Callable
                        public Void call() {
                            return finish();
                        }

                        public Void finish() {
                            listener.onResult(result.status == 0, result.status, cacheRecords);
                            // Cleared only after the listener returns, so an install started from
                            // inside the listener is ignored.
                            SingleInstaller.this.installing = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                    return;
                }
                // A null result is reported as an end event with code -1, then passed on as a
                // failure with code -1 and no data.
                EventReporter.report(67297653, BundleFactory.createEndStats(source, -1, 0L, 0, false, 0), true);
                Task.call(new Callable<Void>() {
                    @Override // java.util.concurrent.Callable
                    public Void call() {
                        return finish();
                    }

                    public Void finish() {
                        listener.onResult(false, -1, null);
                        SingleInstaller.this.installing = false;
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }
}
