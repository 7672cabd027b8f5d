package cn.jiguang.classid;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Asks a vendor id service bound by DeviceIdProvider (the class-named and the intent-named
 * ones) for its id: one transaction that sends the calling package and reads back a string;
 * empty when the service does not answer.
 */
public class ClassIdProxy {
    private final IBinder binder;

    public ClassIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public String queryInfo(Context context) {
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
