// Stand-in for the publisher's permission service SDK (org.hercules.prm): the service's interface.
// Same-process only: asInterface gives back the service's own binder.
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IServerBinder extends IInterface {
    void registerCallback(long requestId, IResultCallback callback) throws RemoteException;

    void requestpermission(long requestId, String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IServerBinder {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IServerBinder asInterface(IBinder binder) {
            return binder instanceof IServerBinder ? (IServerBinder) binder : null;
        }
    }
}
