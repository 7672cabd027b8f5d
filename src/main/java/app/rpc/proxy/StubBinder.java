/*
 * Server side of a Binder interface that registers itself under a descriptor and routes each
 * incoming transaction to handleTransact, which subclasses supply.
 */
package app.rpc.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class StubBinder extends Binder implements IInterface {

    public StubBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override // IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
            throws RemoteException {
        // Codes above 16777215 are first offered to Binder's own handling and reach handleTransact
        // unchecked if it doesn't claim them; lower codes must carry the descriptor token that the
        // caller wrote with writeInterfaceToken.
        if (code > 16777215) {
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransact(code, parcel, reply, flags);
    }


    /**
     * Any stub that doesn't override this fails every call that gets past the interface check.
     */
    public boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
        // expected to be overridden by subclasses
        throw new NullPointerException();
    }
}
