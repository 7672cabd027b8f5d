package app.auth.signin.parcel;

import android.os.IInterface;

import androidx.annotation.Nullable;

import app.auth.api.signin.common.ActionTask;

/**
 * A client's connection to a service: its state, the service once bound, and the last failure.
 * A failed binding may be retried once, reported as code 16 (the service is not available).
 */
public class ActivityLauncher {

    /** Not connected. */
    public static final int STATE_DISCONNECTED = 1;
    /** Binding to the service. */
    public static final int STATE_CONNECTING = 2;
    /** Bound. */
    public static final int STATE_CONNECTED = 4;

    /**
     * Told how each binding attempt ended.
     */
    public interface Callbacks {
        void handle(ActionTask result);
    }

    public final Callbacks callbacks;
    private final boolean retryAllowed;
    private int state = STATE_DISCONNECTED;
    @Nullable
    private IInterface service;
    private boolean retried;
    @Nullable
    private ActionTask lastFailure;
    private int lastRetryCode;

    public ActivityLauncher(Callbacks callbacks, boolean retryAllowed) {
        this.callbacks = callbacks;
        this.retryAllowed = retryAllowed;
    }

    /**
     * True while connecting or connected.
     */
    public synchronized boolean isActive() {
        return state != STATE_DISCONNECTED;
    }

    /**
     * Only a client that allows it may retry, and only once.
     */
    public static boolean canRetry(ActivityLauncher launcher) {
        synchronized (launcher) {
            return launcher.retryAllowed && !launcher.retried;
        }
    }

    /**
     * Drops the connection and starts binding again, remembering why.
     */
    public static void resolve(ActivityLauncher launcher, int code) {
        synchronized (launcher) {
            launcher.retried = true;
            launcher.lastRetryCode = code;
        }
        sendResult(launcher, STATE_DISCONNECTED, null);
        sendResult(launcher, STATE_CONNECTING, null);
    }

    /**
     * Moves to the given state; the service is kept only while connected.
     */
    public static void sendResult(ActivityLauncher launcher, int state, @Nullable IInterface service) {
        synchronized (launcher) {
            launcher.state = state;
            launcher.service = state == STATE_CONNECTED ? service : null;
        }
    }

    /**
     * The connection failed: remembered, and the client is disconnected.
     */
    public void handle(ActionTask result) {
        synchronized (this) {
            lastFailure = result;
        }
        sendResult(this, STATE_DISCONNECTED, null);
    }
}
