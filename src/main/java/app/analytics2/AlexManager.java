package app.analytics2;

import android.os.Bundle;
import android.os.Message;

import app.cache4.DefaultCache;
import app.cache4.LogUploader;
import app.core.info.init.SessionState;
import app.core.info.store.IntervalPolicy;
import store.cache.model.StoredEvent;
import store.cache.model.StoredRecord;

/**
 * The analytics SDK's core: started with the app's label class (its identity, read through
 * {@link IntervalPolicy}), it runs the event stream ({@link DefaultCache}) and the log stream
 * ({@link LogUploader}) that batch what the app records and upload it.
 */
public final class AlexManager {
    private static final AlexManager INSTANCE = new AlexManager();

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
