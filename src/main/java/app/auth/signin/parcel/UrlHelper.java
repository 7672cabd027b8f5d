package app.auth.signin.parcel;

import android.os.IInterface;

import androidx.annotation.Nullable;

/**
 * The broker that hands out service binders; the answer comes back through the callbacks.
 */
public interface UrlHelper extends IInterface {
    void getService(SignInCallbacks callbacks, @Nullable StringDecoder request);
}
