package netcache.events;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import app.http.client.EventLogger;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

/**
 * Makes one listener per HTTP call that records the call (host, URLs, connections, bytes, time)
 * into an {@link EventLogger} and hands it to the {@link EventRegistry} when the call ends.
 */
public class EventListenerFactory implements EventListener.Factory {
    public final boolean enabled;

    public EventListenerFactory(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public EventListener create(Call call) {
        return enabled ? new Recorder() : EventListener.NONE;
    }

    public static class Recorder extends EventListener {
        public final EventLogger log = new EventLogger();
        public final EventLogger.Sample sample = new EventLogger.Sample();
        public EventLogger.Connection connection;
        public long start;

        @Override
        public void callStart(Call call) {
            start = System.currentTimeMillis();
            log.url = call.request().url();
            log.host = log.url.host();
            log.useHttps = log.url.isHttps();
            log.samples.add(sample);
        }

        @Override
        public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
            connection = new EventLogger.Connection();
            connection.address = address;
            sample.connections.add(connection);
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException e) {
            sample.state = -1;
        }

        @Override
        public void requestHeadersStart(Call call) {
            sample.count++;
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            if (connection != null) {
                connection.bytesOut += byteCount;
            }
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            if (connection != null) {
                connection.bytesIn += byteCount;
            }
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            log.useHttps = true;
        }

        @Override
        public void connectionAcquired(Call call, Connection c) {
            if (connection == null) {
                connection = new EventLogger.Connection();
                connection.address = c.route().socketAddress();
                sample.connections.add(connection);
            }
        }

        @Override
        public void responseHeadersEnd(Call call, okhttp3.Response response) {
            log.finalUrl = response.request().url();
            sample.state = (byte) (response.isSuccessful() ? 0 : 1);
        }

        @Override
        public void callEnd(Call call) {
            finish(null);
        }

        @Override
        public void callFailed(Call call, IOException e) {
            sample.state = -1;
            finish(e);
        }

        public void finish(Throwable error) {
            log.error = error;
            log.duration = System.currentTimeMillis() - start;
            EventRegistry.dispatch(log);
        }
    }
}
