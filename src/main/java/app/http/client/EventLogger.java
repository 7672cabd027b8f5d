package app.http.client;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** The record of one HTTP call that the DNS and connection listeners receive when it ends. */
public class EventLogger {
    public String host;
    public HttpUrl url;
    public HttpUrl finalUrl;
    public boolean useHttps;
    public Throwable error;
    public long duration;
    public int network = -1;
    public final List<Sample> samples = new ArrayList<>();

    /** One attempt of the call: its state, how many requests it made, its connections and traffic. */
    public static class Sample {
        public byte state;
        public long count;
        public final List<Connection> connections = new ArrayList<>();
        public final List<Traffic> traffic = new ArrayList<>();
    }

    public static class Connection {
        public InetSocketAddress address;
        public long bytesIn;
        public long bytesOut;
    }

    public static class Traffic {
        public long bytesIn;
        public long bytesOut;
        public long packetsIn;
        public long packetsOut;
        public long lostIn;
        public long lostOut;
    }
}
