/*
 * Binder stub that decodes incoming sign-in callback transactions and hands UrlHelper results to
 * the subclass through StringDecoder.onResult. Each known code reads its arguments from the data
 * parcel with the matching CREATOR, then writes a no-exception reply. Unknown codes return false
 * with nothing written to the reply.
 */
package app.auth.api.signin.internal.model;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.auth.api.signin.common.ActionTask;
import app.rpc.support.BaseBinder;
import app.rpc.support.ParcelUtil;

public abstract class CachePrefix extends BaseBinder implements StringDecoder {
    public CachePrefix() {
        // The descriptor string passed to BaseBinder names the callback interface these
        // transaction codes belong to.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean handleTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Only transaction 8 is forwarded; the others are read and acknowledged.
        switch (i) {
            case 3: {
                ActionTask actionTask = (ActionTask) ParcelUtil.readParcelable(parcel, ActionTask.CREATOR);
                // Arguments must be read in the order the caller wrote them: the ActionTask first,
                // then the ContextProvider.
                ContextProvider contextProvider = (ContextProvider) ParcelUtil.readParcelable(parcel, ContextProvider.CREATOR);
                break;
            }
            case 4:
            case 6: {
                Status status = (Status) ParcelUtil.readParcelable(parcel, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = (Status) ParcelUtil.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelUtil.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8:
                // ConfigWrapper rebuilds the UrlHelper, and the subclass decides what onResult
                // does with it.
                onResult((UrlHelper) ParcelUtil.readParcelable(parcel, UrlHelper.CREATOR));
                break;
            case 9: {
                BaseRecord baseRecord = (BaseRecord) ParcelUtil.readParcelable(parcel, BaseRecord.CREATOR);
                break;
            }
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
