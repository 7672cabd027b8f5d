package app.auth.api.signin.common.result;

import com.google.android.gms.common.api.Status;

/**
 * The outcome of a call, told by its status.
 */
public interface ResultBase {
    Status getStatus();
}
