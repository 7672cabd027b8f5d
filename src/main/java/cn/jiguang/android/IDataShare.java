package cn.jiguang.android;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the core's common service: actions are handed to the process that runs
 * the service ({@code execute} answers with a Bundle, {@code onAction} is one-way).
 */
public interface IDataShare extends IInterface {

    Bundle execute(String action, String arg, Bundle extras) throws RemoteException;

    void onAction(String action, String arg, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IDataShare {
        private static final String DESCRIPTOR = "cn.jiguang.android.IDataShare";
        static final int TRANSACTION_EXECUTE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ON_ACTION = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataShare asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataShare) {
                return (IDataShare) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_EXECUTE || code == TRANSACTION_ON_ACTION) {
                data.enforceInterface(DESCRIPTOR);
                String action = data.readString();
                String arg = data.readString();
                Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                if (code == TRANSACTION_EXECUTE) {
                    Bundle result = execute(action, arg, extras);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                } else {
                    onAction(action, arg, extras);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IDataShare {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void write(Parcel data, String action, String arg, Bundle extras) {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(action);
                data.writeString(arg);
                if (extras != null) {
                    data.writeInt(1);
                    extras.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public Bundle execute(String action, String arg, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    write(data, action, arg, extras);
                    if (!remote.transact(TRANSACTION_EXECUTE, data, reply, 0)) {
                        return null;
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAction(String action, String arg, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    write(data, action, arg, extras);
                    remote.transact(TRANSACTION_ON_ACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
