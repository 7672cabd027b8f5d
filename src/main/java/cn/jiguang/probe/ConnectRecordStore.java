package cn.jiguang.probe;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Outcome of the latest connects per endpoint (ConnectRecord), for EndpointSorter. */
public class ConnectRecordStore {
    /** a failed endpoint waits this long per consecutive failure (at most 5) before it ranks again */
    public static final long BACKOFF_MS = 60 * 1000L;
    public static final Map<HostPort, ConnectRecord> records = new ConcurrentHashMap<HostPort, ConnectRecord>();

    /** status 1: connected; -1: failed after elapsed ms. */
    public static void record(Context context, HostPort target, int status, long elapsed) {
        if (target == null || !target.isValid()) {
            return;
        }
        HostPort key = new HostPort(target.host, target.port);
        ConnectRecord record = records.get(key);
        if (record == null) {
            record = new ConnectRecord(key);
        }
        long now = System.currentTimeMillis();
        record.timestamp = now;
        record.status = status;
        if (status > 0) {
            record.failCount = 0;
            record.expireTime = 0L;
        } else {
            record.failCount++;
            record.expireTime = now + Math.min(record.failCount, 5) * BACKOFF_MS;
        }
        records.put(key, record);
    }

    public static ConnectRecord get(HostPort endpoint) {
        return endpoint == null ? null : records.get(new HostPort(endpoint.host, endpoint.port));
    }
}
