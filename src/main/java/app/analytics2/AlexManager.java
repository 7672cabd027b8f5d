package app.analytics2;

import android.os.Bundle;
import android.os.Message;

import app.cache4.DefaultCache;
import app.cache4.LogUploader;
import app.core.info.init.SessionState;
import app.core.info.store.EventSender;
import app.core.info.store.IntervalPolicy;
import org.alex.analytics.Alex;
import store.cache.model.StoredEvent;
import store.cache.model.StoredRecord;

/**
 * The analytics SDK's core: started with the app's label class (its identity, read through
 * {@link IntervalPolicy}), it runs the event stream ({@link DefaultCache}) and the log stream
 * ({@link LogUploader}) that batch what the app records and upload it.
 */
public final class AlexManager {
    private static final AlexManager INSTANCE = new AlexManager();

    /** The code under which the SDK's state notices are logged. */
    public static final int STATE_NOTICE = 1;

    private final java.util.List<Alex.Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile IntervalPolicy policy;
    private volatile DefaultCache events;
    private volatile LogUploader logs;

    public static AlexManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK once; the label class must be the app's {@code app.bootstrap.AppInfo}. */
    public synchronized void start(String labelClass) throws Exception {
        if (policy != null) {
            return;
        }
        policy = new IntervalPolicy(labelClass);
        events = DefaultCache.create();
        logs = LogUploader.create();
    }

    /** Drops a listener the app had given the SDK. */
    public void removeListener(Alex.Listener listener) {
        listeners.remove(listener);
    }

    /** Hands a notice of the SDK's state (e.g. that it started) to the SDK's own event log. */
    public void dispatch(Bundle notice) {
        EventSender.report(STATE_NOTICE, notice);
    }

    public boolean isReady() {
        return policy != null;
    }

    /** Reporting runs once started and while the user has not switched analytics off. */
    public boolean isEnabled() {
        return isReady() && SessionState.isEnabled();
    }

    public IntervalPolicy getPolicy() {
        return policy;
    }

    /** Records an app event on the event stream; the flush behaviour decides when it is sent. */
    public void record(String name, int type, Bundle params, int flushBehavior) {
        DefaultCache stream = events;
        if (stream != null) {
            stream.addEvent(new StoredEvent(name, type, params), flushBehavior);
        }
    }

    /** Records a log record on the log stream. */
    public void log(String tag, int type, Bundle values) {
        LogUploader stream = logs;
        if (stream != null) {
            Message message = stream.handler.obtainMessage(0x0001);
            Bundle data = new Bundle();
            data.putSerializable(stream.recordKey, new StoredRecord(tag, type, values));
            message.setData(data);
            stream.handler.sendMessage(message);
        }
    }

    public DefaultCache getEvents() {
        return events;
    }

    public LogUploader getLogs() {
        return logs;
    }
}
