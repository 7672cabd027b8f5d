package app.preview;

/** Told when a scan task is over, whether it succeeded or failed. */
public interface CompleteListener<T> {
    void onComplete(AppRegistry task);
}
