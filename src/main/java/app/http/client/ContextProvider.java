package app.http.client;

/** Told by an {@link HttpTask} when it tries a failed request again. */
public interface ContextProvider {
    void onRetry();
}
