/*
 * Makes a synchronous binder call with transaction code 1 that carries only an interface token,
 * and returns the string the remote side sends back.
 */
package cn.jiguang.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.jiguang.action2.d;

import app.util.codec.ByteStringDecoder;

public class BinderStringProxy implements IInterface {
    public IBinder binder = null;

    public String descriptor = "";

    public BinderStringProxy(IBinder iBinder) {
        this.binder = iBinder;
        this.descriptor = d.g(ByteStringDecoder.decode(new byte[0],
                new byte[0]));
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return null;
    }

    public String fetchRemoteString() {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String str;
        try {
            // The interface token goes in first so the remote side's token check accepts the
            // request parcel.
            obtain.writeInterfaceToken(this.descriptor);
            this.binder.transact(1, obtain, obtain2, 0);
            // readException rethrows an error the remote side wrote into the reply, so that case
            // goes to the catch and no string is read.
            obtain2.readException();
            str = obtain2.readString();
        } catch (Throwable th) {
            try {
                cn.jiguang.logger.Logger2.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
            // On any failure, the inner finally recycles both parcels before the method returns
            // "", so callers get "" and not null.
            return "";
        }
        obtain2.recycle();
        obtain.recycle();
        return str;
    }
}
