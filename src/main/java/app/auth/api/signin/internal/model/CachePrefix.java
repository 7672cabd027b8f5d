package app.auth.api.signin.internal.model;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.auth.api.signin.binder.stub.ActivityLauncher;
import app.auth.api.signin.binder.stub.BinderStub;
import app.auth.api.signin.common.ActionTask;

/**
 * Binder-side handler for the sign-in callback interface. Subclasses supply onResult, the only
 * call passed on.
 */
public abstract class CachePrefix extends BinderStub implements StringDecoder {
    public CachePrefix() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Only transaction 8 is forwarded; the others are read and acknowledged.
        switch (i) {
            // The arguments of these codes are read off the parcel and then dropped.
            case 3: {
                ActionTask actionTask = (ActionTask) ActivityLauncher.readParcelable(parcel, ActionTask.CREATOR);
                ContextProvider contextProvider = (ContextProvider) ActivityLauncher.readParcelable(parcel, ContextProvider.CREATOR);
                break;
            }
            case 4:
            case 6: {
                Status status = (Status) ActivityLauncher.readParcelable(parcel, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = (Status) ActivityLauncher.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ActivityLauncher.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8:
                onResult((UrlHelper) ActivityLauncher.readParcelable(parcel, UrlHelper.CREATOR));
                break;
            case 9: {
                BaseRecord baseRecord = (BaseRecord) ActivityLauncher.readParcelable(parcel, BaseRecord.CREATOR);
                break;
            }
            // Unrecognised codes return false and write no reply.
            default:
                return false;
        }
        // Every handled code, including the dropped ones, gets an empty reply with no exception.
        parcel2.writeNoException();
        return true;
    }
}
