package app.preview;

/** Told why a scan task failed. */
public interface FailureListener {
    void onFailure(Exception e);
}
