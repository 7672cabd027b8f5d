package cn.jiguang.intentid;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Asks a vendor id service bound by DeviceIdProvider for the device id: one transaction that
 * sends the calling package and reads back a string; empty when the service does not answer.
 */
public class IntentIdProxy {
    private final IBinder binder;

    public IntentIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public String getToken(Context context) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(context.getPackageName());
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            String value = reply.readString();
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
