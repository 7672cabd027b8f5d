/*
 * Sends transaction code 1, carrying only the interface token, to the binder it holds and returns
 * the remote string reply. If the call throws an Exception, it returns "" instead.
 */
package cn.jiguang.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.jiguang.action2.d;

import app.util.codec.ByteStringDecoder;

public class RemoteStringProxy implements IInterface {
    public IBinder binder;
    public String descriptor;

    public RemoteStringProxy(IBinder iBinder) {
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
        try {
            obtain.writeInterfaceToken(this.descriptor);
            // Flags 0 make the call synchronous, so the reply parcel is filled by the time
            // transact returns.
            this.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readString();
        } catch (Exception e) {
            cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[0],
                    new byte[0]), ByteStringDecoder.decode(new byte[0],
                    new byte[0]) + e.getMessage());
            return "";
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
