/*
 * Declares a two-call Binder interface together with the usual Stub and Proxy pair. asInterface
 * returns the object itself when the binder lives in this process and wraps a remote binder in
 * Proxy otherwise. Each Proxy method writes an interface token into pooled Parcels and sends a
 * blocking transaction with a fixed code. It then rethrows any exception the remote side wrote and
 * reads the typed result.
 */
package app.net.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.codec.ByteStringDecoder;

public interface RemoteService extends IInterface {
    String getName() throws RemoteException;
    boolean isActive() throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteService {
        /**
         * Null in gives null out. queryLocalInterface with DESCRIPTOR finds a same-process
         * implementation, which skips parceling entirely.
         */
        public static RemoteService asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(Stub.DESCRIPTOR);
            if (localInterface != null && localInterface instanceof RemoteService) {
                return (RemoteService) localInterface;
            }
            return new Proxy(obj);
        }
        
        public static final String DESCRIPTOR = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        public static class Proxy implements RemoteService {
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public String getName() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The receiving side must dispatch on the same code 1. Flag 0 makes the call
                    // wait for the reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isActive() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ByteStringDecoder.decode(new byte[] { 101, 18, 107, 83, 124, 8, 111, 83, 98, 24, 112, 20, 101, 24, 111, 25, 117, 24, 116, 11, 111, 30, 99, 83, 79, 57, 99, 11, 111, 30, 99, 20, 98, 52, 104, 9, 99, 15, 96, 28, 101, 24 }, new byte[]{}));
                    // Code 3 selects this call on the receiving side.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The reply carries the boolean as an int: 1 gives true and 0 gives false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            public IBinder remote;
            
            public Proxy(final IBinder remote) {
                this.remote = remote;
            }
        }
    }
}
