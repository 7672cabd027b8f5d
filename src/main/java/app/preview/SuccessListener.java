package app.preview;

/** Told the value a finished scan task produced. */
public interface SuccessListener<T> {
    void onSuccess(T result);
}
