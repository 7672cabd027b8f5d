package app.core.net.callback;

/** Outcome of a request: the entity, or the reason with its code and message. */
public interface ResultCallback<T> {
    void onSuccess(T entity);

    void onError(Object reason, int code, String message);
}
