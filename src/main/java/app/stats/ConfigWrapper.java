package app.stats;

import android.os.SystemClock;

import java.io.File;

/** One file the remote config names: its key, where to fetch it, its checksum and where it is kept. */
public final class ConfigWrapper {
    public final String key;
    public final String url;
    public final String checksum;
    public final String path;
    /** When the file was asked for (elapsed realtime), to report how long it took. */
    public final long timestamp;

    public ConfigWrapper(String key, String url, String checksum, String path) {
        this.key = key;
        this.url = url;
        this.checksum = checksum;
        this.path = path;
        this.timestamp = SystemClock.elapsedRealtime();
    }

    public File getFile() {
        return new File(path);
    }
}
