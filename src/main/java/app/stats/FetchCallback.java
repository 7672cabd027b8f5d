package app.stats;

/** Told when a file fetch ended: the file is in place, or the fetch failed. */
public interface FetchCallback {
    void onComplete();

    void onFailure();
}
