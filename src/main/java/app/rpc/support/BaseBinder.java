/*
 * Binder base for a service that registers itself under a descriptor. Each transaction goes to
 * handleTransact after the same interface-token check that StubBinder makes.
 */
package app.rpc.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseBinder extends Binder implements IInterface {

    public BaseBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Only codes up to 16777215 are checked against the descriptor; higher codes go to
        // Binder's own handling first.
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
     * By default every code is reported as unhandled; subclasses override this and return true for
     * the codes they process.
     */
    public boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
