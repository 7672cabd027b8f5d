package cn.jiguang.probe;

import android.content.Context;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache3.ErrorCodeException;
import cn.jiguang.filelog.Logger2;

import java.net.Inet4Address;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * State of one connect round of the long connection (the worker by.h asks for it): which address
 * family to try first, the endpoint config the UDP probe (EndpointFetcher) brings, and the records
 * of failed tries, which go out with the next probe request.
 */
public class NetworkProbe {
    private static final int MAX_RECORDS = 10;
    private static volatile NetworkProbe instance;

    public final Context context;
    /** AddressPool mode: 0 IPv4 first, 1 IPv4 only, 2 IPv6 only, 3 IPv6 first */
    public volatile int state;
    public volatile HostPort source;
    public final LinkedList<ProbeResult> records = new LinkedList<ProbeResult>();
    private FutureTask<Object> configTask;

    public NetworkProbe(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static NetworkProbe getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkProbe.class) {
                if (instance == null) {
                    instance = new NetworkProbe(context);
                }
            }
        }
        return instance;
    }

    public int queryState() {
        return state;
    }

    /** The family that just answered goes first next time; the other stays allowed. */
    public void updateState(boolean ipv4) {
        state = ipv4 ? 0 : 3;
    }

    /** The endpoint whose probe gave the current config. */
    public void updateState(HostPort sourceItem) {
        source = sourceItem;
        if (sourceItem != null && sourceItem.address != null) {
            updateState(sourceItem.address instanceof Inet4Address);
        }
    }

    /** Cached DNS answers are refreshed in the background until a probe has answered. */
    public boolean shouldUseCache() {
        return source == null;
    }

    /** Starts the UDP probe once per round and waits up to timeoutMs for its config. */
    public ProbeConfig awaitConfig(long timeoutMs) {
        FutureTask<Object> task;
        synchronized (this) {
            if (configTask == null || (configTask.isDone() && getQuietly(configTask) == null)) {
                configTask = new FutureTask<Object>(new EndpointFetcher(this));
                JCoreManager.onEvent(null, null, 11, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, configTask);
            }
            task = configTask;
        }
        try {
            Object result = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return result instanceof ProbeConfig ? (ProbeConfig) result : null;
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return null;
        }
    }

    private static Object getQuietly(FutureTask<Object> task) {
        try {
            return task.get();
        } catch (Throwable e) {
            return null;
        }
    }

    /** Records a failed try: kind 1 is a UDP probe, 2 a TCP connect. */
    public void addRecord(int kind, String host, int port, long serial, long elapsed, int code) {
        ProbeResult record = new ProbeResult();
        record.host = host;
        record.port = port;
        record.endpoint = new HostPort(host, port);
        record.recvTime = System.currentTimeMillis();
        record.sendTime = record.recvTime - elapsed;
        record.errorCode = code;
        record.count = kind;
        record.ttl = serial;
        synchronized (records) {
            records.add(record);
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
    }

    /**
     * The probe request: this device's item with the hosts already tried and the failure records,
     * compressed and encrypted by SessionHelper.encryptPayload.
     */
    public byte[] encodeRecords(Set<String> hosts) throws ErrorCodeException {
        try {
            ReportItem item = new ReportItem(state, context.getPackageName(),
                    String.valueOf(cn.jiguang.d.DeviceInfo.getUid(context)), System.currentTimeMillis(),
                    SessionHelper.getCountryCode(context), 200d, 200d, 0L);
            JSONObject body = item.toJson(hosts);
            JSONArray failures = new JSONArray();
            synchronized (records) {
                for (ProbeResult record : records) {
                    failures.put(record.toJson());
                }
            }
            if (failures.length() > 0) {
                body.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), failures);
            }
            byte[] packet = SessionHelper.encryptPayload(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), body.toString());
            synchronized (records) {
                records.clear();
            }
            return packet;
        } catch (Throwable e) {
            throw new ErrorCodeException(2, String.valueOf(e));
        }
    }
}
