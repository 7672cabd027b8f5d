/*
 * Declares a two-method binder interface and a client-side proxy that packs each call into a
 * Parcel, sends it through a remote IBinder and unpacks the reply. Each call writes an interface
 * token first, uses transaction code 1 for the tracking flag and 3 for the identifier, and calls
 * readException before reading so that an error raised by the remote side is thrown locally. Both
 * proxy methods catch every failure and return a default instead.
 */
package cn.jiguang.idservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;

import lib.app.util.codec.StringDecoder;

public interface IdService extends IInterface {
    boolean isTrackingLimited();

    String getIdentifier();

    abstract class IdServiceStub extends Binder implements IdService {

        public static class IdServiceProxy implements IdService {
            /**
             * Binder supplied by the caller and not checked; if it is null, transact throws inside
             * each call and that exception is caught there.
             */
            public IBinder remote;

            public IdServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isTrackingLimited() {
                // Defaults to false, so a failed transaction reads as not limited.
                boolean limited = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Any nonzero int in the reply counts as true.
                    if (reply.readInt() != 0) {
                        limited = true;
                    }
                } catch (Throwable e) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                } finally {
                    // Parcels come from a shared pool, so both are recycled in finally whether or
                    // not the transaction succeeded.
                    reply.recycle();
                    data.recycle();
                }
                return limited;
            }

            @Override
            public String getIdentifier() {
                String result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    // Failure is reported as null here, not as an empty string.
                    result = null;
                    Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

    }
}
