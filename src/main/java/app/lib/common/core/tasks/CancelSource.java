package app.lib.common.core.tasks;

/**
 * Owns a {@link CancelToken} and cancels it.
 */
public class CancelSource {
    private final CancelToken token = new CancelToken();

    public CancelToken getId() {
        return token;
    }

    public void cancel() {
        token.cancel();
    }
}
