/*
 * Client side of a Binder interface that wraps an IBinder and its interface descriptor. Callers
 * get a parcel from createParcel, which already carries the descriptor token, and write their
 * arguments into it. They then pass it to transact for a two-way call or to transactOneway for a
 * call that doesn't wait. Both methods recycle that parcel, so the caller must not touch it
 * afterwards.
 */
package app.rpc.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Waits for the reply only so readException can rethrow an exception sent back by the remote
     * side; the reply carries no result to the caller and is recycled along with the request.
     */
    public final void transact(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    public final void transactOneway(final int code, Parcel parcel) {
        // sent with the given transaction code; a RemoteException is rethrown unchecked
        try {
            // With FLAG_ONEWAY the call returns without waiting for the remote side, so no reply
            // parcel is passed.
            binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            parcel.recycle();
        }
    }

    public final Parcel createParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * The cast to T, inferred as RuntimeException at the call site, lets a checked exception leave
     * a method that doesn't declare it; the method never returns normally, and its return type
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
