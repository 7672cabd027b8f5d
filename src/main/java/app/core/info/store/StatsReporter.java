package app.core.info.store;

import android.os.Bundle;

/**
 * Logs the network statistics of one finished HTTP call (from the DNS and connection listener)
 * to the SDK's own event log.
 */
public final class StatsReporter {
    /** The code under which call statistics are logged. */
    public static final int CALL_STATS = 2;

    public static void report(String host, String url, byte state, int sources, long bytesIn, long bytesOut,
                              long requests, long duration, String scheme, String error,
                              long trafficIn, long trafficOut, long packetsIn, long packetsOut,
                              long lostIn, long lostOut, String network, String query, String finalUrl) {
        Bundle stats = new Bundle();
        stats.putString("host", host);
        stats.putString("url", url);
        stats.putByte("state", state);
        stats.putInt("sources", sources);
        stats.putLong("bytes_in", bytesIn);
        stats.putLong("bytes_out", bytesOut);
        stats.putLong("requests", requests);
        stats.putLong("duration", duration);
        stats.putString("scheme", scheme);
        stats.putString("error", error);
        stats.putLong("traffic_in", trafficIn);
        stats.putLong("traffic_out", trafficOut);
        stats.putLong("packets_in", packetsIn);
        stats.putLong("packets_out", packetsOut);
        stats.putLong("lost_in", lostIn);
        stats.putLong("lost_out", lostOut);
        stats.putString("network", network);
        stats.putString("query", query);
        stats.putString("final_url", finalUrl);
        EventSender.report(CALL_STATS, stats);
    }
}
