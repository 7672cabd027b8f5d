package app.auth.signin.parcel;

/**
 * A callback that is delivered once to its listener. Once cleared, the listener is gone and
 * delivery calls {@link #onStart()} instead.
 */
public abstract class BaseCallback<T> {
    public final ActivityLauncher client;
    private T listener;
    private boolean delivered;

    public BaseCallback(ActivityLauncher client, T listener) {
        this.client = client;
        this.listener = listener;
    }

    public abstract void onResult(T listener);

    /**
     * Called when there is no listener to deliver to.
     */
    public abstract void onStart();

    public final void deliver() {
        T target;
        synchronized (this) {
            if (delivered) {
                return;
            }
            target = listener;
            delivered = true;
        }
        if (target == null) {
            onStart();
            return;
        }
        try {
            onResult(target);
        } catch (RuntimeException e) {
            onStart();
            throw e;
        }
    }

    public final void clear() {
        synchronized (this) {
            listener = null;
        }
    }
}
