/*
 * A binder interface with three result callbacks. Each takes an integer result together with a
 * bundle, a binder and bundle, or a binder and sign-in data.
 */
package app.auth.signin.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.NonNull;

public interface SignInCallbacks extends IInterface
{
    void   onBinderResult(int result, @NonNull IBinder binder, @NonNull Bundle data);

    void   onMarkerResult(int result, IBinder binder, SignInData marker);

    void   onResult(int result, @NonNull Bundle data);
}
