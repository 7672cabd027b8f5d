// Stand-in for the publisher's permission service SDK (org.hercules.prm): the callback interface
// through which the service reports granted and denied permissions.
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {
    void accept(String[] grantedPermission) throws RemoteException;

    void deny(String[] deniedPermission) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
