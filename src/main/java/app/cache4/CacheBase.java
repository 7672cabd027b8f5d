/*
 * Queues analytics events in memory on a dedicated handler thread, persists them to a file cache,
 * and uploads them in batches of 100 on an executor thread. Public methods mostly post numbered
 * messages to the handler, and handleMessage routes each number to its worker method, so cache and
 * flag changes made by those workers happen on the one looper thread. Upload runs from
 * handleBundle through flushBatches into the recursive sendBatch, and failed batches go to the
 * pending list to be written back to the file cache. A separate timer chain, reportSession and
 * scheduleSend, adds elapsed time to the stored session total and sends a session event.
 */
package app.cache4;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.report.BatchTask;
import app.report.ReportRequestBody;
import app.report.ResultDecoder;
import app.analytics2.AlexManager;
import app.analytics2.ExecutorHolder;
import app.util.codec.ByteStringDecoder;
import app.config2.ConfigService;
import app.encoding.lookup.SdkFacade;
import app.time.NetworkUtils;
import app.http.client.ApiResult;
import app.http.client.HttpTask;
import app.core.info.store.EventCounter;
import app.core.info.store.EventSender;
import lib.sdk.cache.stats.FeatureSwitch;
import app.core.info.store.IntervalPolicy;
import lib.sdk.cache.stats.SessionTracker;
import app.core.info.init.BundleUtils;
import app.core.info.init.FileCacheStore;
import lib.sdk.cache.store.ReportTime;
import lib.sdk.cache.store.SessionStore;
import app.core.info.init.TimeWindows;
import store.cache.model.StoredEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.alex.analytics.Alex;

public abstract class CacheBase extends EventLogger {
    /**
     * Receives the last HTTP status of a sendBatch chain and the batch index it stopped at; status
     * 0 means every batch down to index 0 was sent.
     */
    public interface BatchCallback {
        void onDone(final int status, final int index);
    }

    /**
     * Start of the interval that reportSession measures; scheduleSend resets it each time it arms
     * the next report.
     */
    public static long lastSaveTime;
    public Handler handler;
    /**
     * In-memory event queue, filled by handleEvent and capped at 1000 entries by dropping the
     * oldest.
     */
    public final List<StoredEvent> events = Collections.synchronizedList(new ArrayList<StoredEvent>());
    /**
     * Batches of at most 100 events built by handleBundle and consumed by flushBatches, which
     * clears the list when the send chain ends.
     */
    public final List<List<StoredEvent>> batches = Collections.synchronizedList(new ArrayList<List<StoredEvent>>());
    /**
     * Events from failed batches waiting for savePending to write them to the file cache.
     */
    public final List<StoredEvent> pending = Collections.synchronizedList(new ArrayList<StoredEvent>());
    /**
     * Set while a batch upload is in progress, so handleEvent, handleDelayedSend and flushBatches
     * skip starting another.
     */
    public AtomicBoolean sending = new AtomicBoolean(false);

    public final String KEY_EVENT = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public final String KEY_TYPE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public final String KEY_DATA = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Every message is processed on a new HandlerThread named by getName(), and EventCounter is
     * given that same looper.
     */
    public CacheBase() {
        HandlerThread thread = new HandlerThread(getName());
        thread.start();

        Looper looper = thread.getLooper();
        createHandler(looper);
        EventCounter.init(SdkFacade.getContext(), looper);
    }

    /**
     * Removing message 10 before reposting it means calls made within 200 ms of each other lead to
     * a single savePending.
     */
    public final void scheduleSavePending() {
        Message msg = handler.obtainMessage();
        msg.what = 10;
        handler.removeMessages(10);
        handler.sendMessageDelayed(msg, 200L);
    }

    // the longer the accumulated session time, the longer the delay until the next session report
    public void scheduleSend() {
        lastSaveTime = System.currentTimeMillis();
        long sessionTime = SessionStore.getSessionTime();
        if (TimeWindows.isUnderOneMinute(sessionTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 15000L);
        } else if (TimeWindows.isUnderFiveMinutes(sessionTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 60000L);
        } else if (TimeWindows.isUnderTwoHours(sessionTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 300000L);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(15), 1200000L);
        }
    }

    /**
     * If an upload is already running, the call only reports code 32 and returns. Otherwise the
     * batches are sent off the handler thread, and the sending flag is cleared in the callback
     * whichever way the chain ends.
     */
    public void flushBatches(final List<List<StoredEvent>> batches, final IntervalPolicy policy, final int type) {
        if (sending.get()) {
            EventSender.report(32);
            return;
        }
        sending.set(true);

        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Sending starts at the last batch; sendBatch walks down towards index 0.
                int index = batches.size() - 1;
                sendBatch(batches, index, policy, type, new BatchCallback() {
                    @Override
                    public void onDone(final int status, final int index) {
                        if (status == 0) {
                            batches.clear();
                            sending.set(false);
                        } else {
                            // keep the unsent batches for a later attempt
                            for (int i = 0; i <= index; i++) {
                                pending.addAll(batches.get(i));
                            }
                            batches.clear();
                            sending.set(false);

                            scheduleSavePending();
                        }
                    }
                });
            }
        });
    }

    // sends the batches from the last to the first, stopping at the first failure
    public final void sendBatch(final List<List<StoredEvent>> batches, final int index,
                           final IntervalPolicy policy, final int type, final BatchCallback callback) {
        // An empty or null batch ends the chain here without calling the callback.
        final List<StoredEvent> events = batches.get(index);
        if (events == null || events.size() <= 0) {
            return;
        }

        final BatchTask task = new BatchTask(events, null, ReportTime.getTimestamp(SdkFacade.getContext()), 0);
        final Context context = SdkFacade.getContext();
        final ReportRequestBody body = new ReportRequestBody(context, policy, task, type);
        final HttpTask<ApiResult> httpTask = new HttpTask<>(context, body,
                new ResultDecoder(context, task),
                false, null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The request runs synchronously on the executor thread, so each batch finishes before the
        // next one starts.
        ApiResult result = httpTask.execute();
        boolean success = result.status == 0;
        // Every attempt, successful or not, records its status against the request body's cache
        // key.
        BundleUtils.markSent(result.status, body.getCacheKey());

        if (!success) {
            Bundle data = new Bundle();
            data.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), result.status);
            EventSender.report(5, data);
        } else if (index > 0) {
            sendBatch(batches, index - 1, policy, type, callback);
            return;
        }
        callback.onDone(result.status, index);
    }


    /**
     * After 5 minutes, message 5 stops the session tracker unless cancelFlush removes it first.
     */
    public void scheduleFlush() {
        handler.removeMessages(5);
        Message msg = handler.obtainMessage();
        msg.what = 5;
        handler.sendMessageDelayed(msg, 300000L);
    }

    public boolean post(Runnable callback) {
        return handler.post(callback);
    }

    /**
     * The session string travels in the message bundle under KEY_DATA; a new call replaces any
     * message 11 still waiting.
     */
    public void delayedSend(String session, long duration) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        handler.removeMessages(11);
        Bundle data = new Bundle();
        data.putString(KEY_DATA, session);
        msg.setData(data);
        long delay = duration;
        handler.sendMessageDelayed(msg, delay);
    }

    public void cancelFlush() {
        handler.removeMessages(5);
    }

    public final void createHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        handleEvent(msg);
                        break;
                    case 2:
                        saveEvents();
                        break;
                    case 3:
                        // Upload requests are dropped while the analytics manager reports not
                        // ready.
                        if (!AlexManager.getInstance().isReady())
                            break;

                        handleBundle(msg.getData());
                        break;
                    case 5:
                        stopReporting();
                        break;
                    case 10:
                        savePending();
                        break;
                    case 11:
                        handleDelayedSend(msg);
                        break;
                    case 12:
                        handleSessionBundle(msg.getData());
                        break;
                    case 15:
                        reportSession();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The in-memory queue is cleared only when the file write succeeds, so a failed write keeps
     * the events for a later attempt.
     */
    public final void saveEvents() {
        if (FileCacheStore.writeCache(events, getSource())) {
            events.clear();
        }
    }

    /**
     * Debounced the same way as scheduleSavePending: repeated calls within 1 s give one
     * saveEvents, which moves queued events to the file cache.
     */
    public final void scheduleSendNow() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.removeMessages(2);
        handler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * Only gaps between 0 and 30 minutes count as session time; for example, a report arriving
     * 15000 ms after the last one adds 15000 to the stored total. Longer or negative gaps add
     * nothing, but the next report is still scheduled.
     */
    public final void reportSession() {
        long sessionLength = System.currentTimeMillis() - lastSaveTime;

        if (sessionLength > 0 && sessionLength < 1800000L) {
            long sessionTime = SessionStore.getSessionTime();
            sessionTime += sessionLength;
            SessionStore.setSessionTime(sessionTime);

            Bundle data = new Bundle();
            data.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            data.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (SdkFacade.isEnabled()) {
                int count = ConfigService.getCount();
                data.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), count);
            }
            data.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sessionLength);
            data.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sessionTime);
            EventSender.getInstance().send(67301493, data);
        }

        // scheduleSend also resets lastSaveTime, so the next gap is measured from now.
        scheduleSend();
    }

    /**
     * A gap of more than 30 minutes since the last activity, or a negative gap, resets the event
     * counter.
     */
    public final void checkSession() {
        long duration = System.currentTimeMillis() - SessionStore.getLastActiveTime();

        if (duration > 1800000L || duration < 0) {
            EventCounter.reset();
        }
    }

    public final void handleEvent(Message msg) {
        StoredEvent event = (StoredEvent) msg.getData().getSerializable(KEY_EVENT);
        int type = msg.getData().getInt(KEY_TYPE);

        if (event != null) {
            // Caps the queue at 1000 by discarding the oldest event.
            if (events.size() >= 1000) {
                events.remove(0);
            }
            events.add(event);
        }

        if (!FeatureSwitch.isEnabled(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                && AlexManager.getInstance() != null) {
            // An AUTO-flush event triggers an upload 500 ms later when the network is connected;
            // with no connection, and for any other flush type, the queue is saved to file
            // instead. In both cases nothing is scheduled while an upload is running.
            if (type == Alex.FlushBehavior.AUTO.ordinal()) {
                if (sending.get()) {
                    return;
                }

                boolean connected = NetworkUtils.isNetworkConnected(SdkFacade.getContext());
                if (connected) {
                    scheduleUpload(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            } else if (sending.get()) {
                return;
            }

            scheduleSendNow();
        }

    }

    /**
     * Events are handed to the handler thread as message 1 so that queue changes happen on that
     * thread.
     */
    public final void addEvent(StoredEvent event, int type) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putSerializable(KEY_EVENT, event);
        data.putInt(KEY_TYPE, type);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    // splits the cached and stored events into batches of 100 and sends them
    public final void handleBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        List<StoredEvent> eventsList = new ArrayList<>();
        eventsList.addAll(events);
        eventsList.addAll(FileCacheStore.readCache(getSource()));

        int size = eventsList.size();
        // For example, 250 events give ceil(2.5) = 3 batches: 0–99, 100–199 and 200–249; no events
        // give no batches and no upload.
        int number = Double.valueOf(Math.ceil(size * 1.0 / 100.0)).intValue();
        for (int i = 0; i < number; i++) {
            List<StoredEvent> list = null;
            int start = i * 100;
            if (i + 1 == number) {
                list = new ArrayList<>();
                for (int j = start; j < size; j++) {
                    list.add(eventsList.get(j));
                }
            } else {
                list = new ArrayList<>();
                int end = (i + 1) * 100;
                for (int j = start; j < end; j++) {
                    list.add(eventsList.get(j));
                }
            }

            batches.add(list);
        }
        eventsList.clear();
        // The in-memory queue is emptied as soon as its events are copied into batches; events
        // that fail to send come back through pending.
        events.clear();

        if (batches != null && batches.size() > 0) {
            flushBatches(batches, AlexManager.getInstance().getPolicy(), getType());
        }
    }

    public final void sendWithType(String sessionId) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
        msg.what = 12;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Like saveEvents, pending is cleared only after a successful write.
     */
    public final void savePending() {
        if (FileCacheStore.writeCache(pending, getSource())) {
            pending.clear();
        }
    }

    public final void handleSessionBundle(Bundle bundle) {
        EventCounter.setSession(bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * The 500 ms delay is reset by each call, so a burst of events leads to a single upload
     * attempt.
     */
    public final void scheduleUpload(String sessionId) {
        handler.removeMessages(3);
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 500L);
    }

    /**
     * Nothing happens while an upload is running; offline, events are saved to file instead of
     * uploaded.
     */
    public final void handleDelayedSend(Message msg) {
        if (!sending.get()) {
            boolean connected = NetworkUtils.isNetworkConnected(SdkFacade.getContext());
            if (connected) {
                String sessionId = msg.getData().getString(KEY_DATA);
                scheduleUpload(sessionId);
            } else {
                scheduleSendNow();
            }
        }
    }

    /**
     * Runs 5 minutes after scheduleFlush unless cancelFlush removed the message.
     */
    public final void stopReporting() {
        SessionTracker.stop();
    }

}
