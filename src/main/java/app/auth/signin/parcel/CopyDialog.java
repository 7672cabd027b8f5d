/*
 * Client-side proxy around a remote IBinder that makes one synchronous binder call. getService
 * writes the interface token, the callback's binder and an optional request into a Parcel, sends
 * it as transaction 46, then reads the reply to surface any exception thrown on the remote side.
 * Checked exceptions are rethrown unchecked through sneakyThrow.
 */
package app.auth.signin.parcel;

import android.os.IBinder;
import android.os.Parcel;

import androidx.annotation.Nullable;

public final class CopyDialog implements UrlHelper {
    public final IBinder remote;

    public CopyDialog(IBinder binder) {
        this.remote = binder;
    }

    @Override // app.auth.signin.parcel.UrlHelper
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // app.auth.signin.parcel.UrlHelper
    public final void getService(SignInCallbacks signInCallbacks, @Nullable StringDecoder StringDecoder) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A null callback is sent as a null binder rather than causing a failure here.
                data.writeStrongBinder(signInCallbacks != null ? signInCallbacks.asBinder() : null);
                if (StringDecoder != null) {
                    // The leading 1 or 0 tells the receiver whether a parcelable follows, which is
                    // the usual AIDL convention for nullable arguments.
                    data.writeInt(1);
                    ParcelableWriter.write(StringDecoder, data, 0);
                } else {
                    data.writeInt(0);
                }
                // Flags 0 make this a blocking call that waits for the reply parcel.
                this.remote.transact(46, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                // Both parcels are recycled even when the transaction or readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // The original throwable, such as a RemoteException, is rethrown unchanged; the throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as RemoteException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
