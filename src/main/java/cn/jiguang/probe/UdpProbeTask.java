/*
 * Sends one UDP request to a probe endpoint and turns the reply into a ProbeConfig. call runs
 * runProbe, which takes the endpoint either from an AddressPool, chosen by the session's state, or
 * from the fixed endpoint given to the second constructor. probe then applies the ServerConfig
 * overrides, and exchange sends the encoded hosts and decodes the answer. A usable config is saved
 * to preferences by reportResult, the endpoint's address family is recorded, and the config is
 * published through setResult when a runner is attached. Failures are logged and added to the
 * session's records with their error code and elapsed time.
 */
package cn.jiguang.probe;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.cache7.CacheManager;
import cn.jiguang.config3.ServerConfig;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.cache3.ErrorCodeException;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.util2.ConfigUtils;

public class UdpProbeTask implements Callable {
    public final NetworkProbe session;
    public final AsyncTaskRunner runner;
    public final AddressPool addressProvider;
    public Set<String> hosts;
    public HostPort address;

    /**
     * Pool mode: the endpoint is picked at run time and a successful config is published to
     * runner. hosts is not set by this constructor.
     */
    public UdpProbeTask(NetworkProbe session, AsyncTaskRunner runner, AddressPool provider) {
        this.session = session;
        this.runner = runner;
        this.addressProvider = provider;
    }

    /**
     * Direct mode: probes a fixed endpoint with the given hosts and publishes to no runner.
     */
    public UdpProbeTask(NetworkProbe session, HostPort endpoint, Set<String> hosts) {
        this.session = session;
        this.runner = null;
        this.addressProvider = null;
        this.address = endpoint;
        this.hosts = hosts;
    }

    /**
     * Does nothing for a null or empty config. Each item list is joined into a string and stored
     * in one save, together with the extras JSON, the enabled flag and the current
     * elapsed-realtime time. The secondary value read from ConfigUtils is then written in a
     * separate save.
     */
    public static void reportResult(Context context, ProbeConfig config) {
        if (config == null || config.isEmpty()) {
            return;
        }
        String items0 = HostPort.join(config.primaryItems);
        String items1 = HostPort.join(config.backupItems);
        String secondary = ConfigUtils.getSecondaryStringValue(context);
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + items0
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + items1
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + secondary);
        PrefsHelper.save(context,
                (ConfigItem<String>) ConfigItem.createStringHiddenDefault().setValue(items0),
                (ConfigItem<String>) ConfigItem.createStringHiddenAlternate().setValue(items1),
                (ConfigItem<String>) ConfigItem.createConditionalFlagged(false).setValue(HostPort.join(config.thirdItems)),
                (ConfigItem<String>) ConfigItem.createConditionalFlagged(true).setValue(HostPort.join(config.fourthItems)),
                (ConfigItem<String>) ConfigItem.createStringHiddenThird().setValue(HostPort.join(config.fifthItems)),
                (ConfigItem<String>) ConfigItem.createStringPersistentHidden().setValue(
                        config.extras != null ? config.extras.toString() : null),
                ConfigItem.createBooleanFalse().setValue(config.enabled),
                ConfigItem.createLongElapsedRealtime().setValue(SystemClock.elapsedRealtime()));
        PrefsHelper.save(context, (ConfigItem<String>) ConfigItem.createEmptyStringFourth().setValue(secondary));
    }

    // Returns {ProbeConfig or Integer error code, Long elapsed milliseconds}.
    private Object[] exchange(DatagramSocket socket, InetAddress address, int port) {
        // Slot 0 holds the outcome and slot 1 the round-trip time. The time stays 0 when encoding
        // fails, because nothing has been sent yet.
        Object[] result = new Object[]{null, 0L};
        byte[] body;
        try {
            body = session.encodeRecords(hosts);
        } catch (ErrorCodeException ex) {
            result[0] = ex.getCode();
            return result;
        }
        // The cache entry for this address and port receives the outcome code of every attempt
        // that reaches the network, with 0 meaning success.
        String cacheKey = CacheManager.getInstance().cacheEntry(address.getHostAddress(), port);
        DatagramPacket packet = new DatagramPacket(body, body.length, address, port);
        long start = SystemClock.uptimeMillis();
        byte[] responseData;
        try {
            responseData = SessionHelper.sendAndReceive(socket, packet);
        } catch (Exception e) {
            // Any send or receive error counts as code 3, recorded with the time spent until the
            // failure.
            CacheManager.getInstance().updateCacheUpload(cacheKey, 3);
            result[0] = 3;
            result[1] = SystemClock.uptimeMillis() - start;
            return result;
        }
        result[1] = SystemClock.uptimeMillis() - start;
        byte[] payload;
        try {
            payload = SessionHelper.decodePacket(responseData);
        } catch (ErrorCodeException ex) {
            result[0] = ex.getCode();
            CacheManager.getInstance().updateCacheUpload(cacheKey, ex.getCode());
            return result;
        }
        // new String decodes the bytes with the platform default charset.
        String payloadStr = new String(payload);
        ProbeConfig config = new ProbeConfig(payloadStr);
        // A reply that decodes but yields no items gets code 6.
        if (config.isEmpty()) {
            result[0] = 6;
            CacheManager.getInstance().updateCacheUpload(cacheKey, 6);
            return result;
        }
        CacheManager.getInstance().updateCacheUpload(cacheKey, 0);
        // The config is saved to preferences before sourceItem records which address and port
        // answered.
        reportResult(session.context, config);
        config.sourceItem = new HostPort(address, port);
        result[0] = config;
        return result;
    }

    /**
     * Catches every throwable, so call never throws; null means no config was obtained. In pool
     * mode the session's current state selects the address from the pool.
     */
    public ProbeConfig runProbe() {
        try {
            if (addressProvider != null) {
                int state = session.queryState();
                HostPort endpoint = addressProvider.nextAddress(state);
                return probe(endpoint);
            }
            return probe(address);
        } catch (Throwable t) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t);
            return null;
        }
    }

    /**
     * Returns null for a null endpoint or a null address. The finally block closes the socket
     * whatever the outcome.
     */
    public ProbeConfig probe(HostPort endpoint) {
        if (endpoint == null || endpoint.address == null) {
            return null;
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // A non-empty fallback host and a positive backup port override the endpoint. They are
            // written into the given HostPort object itself, so the caller sees the changed
            // address and port. A host that fails to resolve ends the probe with null.
            if (!TextUtils.isEmpty(ServerConfig.fallbackHost)) {
                endpoint.address = InetAddress.getByName(ServerConfig.fallbackHost);
            }
            if (ServerConfig.backupPort > 0) {
                endpoint.port = ServerConfig.backupPort;
            }
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpoint.address + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpoint.port);
            Object[] out = exchange(socket, endpoint.address, endpoint.port);
            ProbeConfig config;
            if (out[0] instanceof ProbeConfig) {
                ProbeConfig cfg = (ProbeConfig) out[0];
                // The address family of the answering endpoint decides the state passed to the
                // session and which preference stores the endpoint string.
                boolean useIpv4 = endpoint.address instanceof Inet4Address;
                session.updateState(useIpv4);
                PrefsHelper.save(session.context,
                        (ConfigItem<String>) ConfigItem.createConditionalBuilder(useIpv4).setValue(endpoint.toString()));
                if (runner != null) {
                    // The runner keeps only the first published config, then shuts down and
                    // interrupts the other probe tasks.
                    runner.setResult(out[0]);
                }
                config = cfg;
            } else {
                int code = (Integer) out[0];
                long elapsed = (Long) out[1];
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpoint.address
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endpoint.port);
                // A failure is recorded with type 1, the endpoint, the current status from
                // EventReporter, the elapsed time, and the error code from exchange.
                session.addRecord(1, endpoint.address.getHostAddress(), endpoint.port,
                        cn.jiguang.report7.EventReporter.getStatus(session.context),
                        elapsed, code);
                config = null;
            }
            return config;
        } catch (Throwable t) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t);
            return null;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public Object call() {
        return runProbe();
    }
}
