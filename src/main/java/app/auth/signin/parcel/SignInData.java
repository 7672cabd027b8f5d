package app.auth.signin.parcel;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * What the broker says about a connection besides its binder.
 */
public final class SignInData {
    @Nullable
    public final Bundle extras;

    public SignInData(@Nullable Bundle extras) {
        this.extras = extras;
    }
}
