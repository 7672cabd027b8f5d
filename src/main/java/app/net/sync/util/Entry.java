package app.net.sync.util;

/** One playlist entry: its resolved url and the score (duration) written before it. */
public class Entry {
    private final String url;
    private final float score;

    public Entry(String url, float score) {
        this.url = url;
        this.score = score;
    }

    public String getUrl() {
        return url;
    }

    public float getScore() {
        return score;
    }
}
