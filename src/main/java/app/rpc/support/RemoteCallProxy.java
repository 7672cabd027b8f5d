/*
 * Client side of a Binder interface that returns the reply. createParcel starts a request carrying
 * the descriptor token, and transact sends it and hands back the reply for the caller to read.
 */
package app.rpc.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteCallProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteCallProxy(IBinder iBinder, String descriptor) {
        this.binder = iBinder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The request parcel is always recycled. On success the caller owns the returned reply and
     * must recycle it. On failure, including an exception rethrown by readException, the reply is
     * recycled here before the exception is rethrown.
     */
    public final Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final Parcel createParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }
}
