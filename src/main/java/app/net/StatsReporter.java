package app.net;

/** Told how many bytes a request body sent to a URL. */
public interface StatsReporter {
    void report(String url, long bytes);
}
