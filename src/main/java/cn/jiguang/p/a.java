/*
 * Sends transaction 1 to a remote binder with only an interface token, derived through d.g in the
 * constructor, and returns the single string in the reply; errors are logged and give "".
 */
package cn.jiguang.p;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.jiguang.action2.d;

import lib.app.util.codec.StringDecoder;

public class a implements IInterface {
    public IBinder a_4;
    public String b;

    public a(IBinder remote) {
        this.a_4 = remote;
        b = d.g(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public String a(Context context) {
        if (context == null) {
            return "";
        }
        // The context is checked for null but is not otherwise used in the call.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Starting at "" makes the exception path return "", while a null string written by the
        // remote side is returned as null.
        String result = "";
        try {
            data.writeInterfaceToken(b);
            // Flag 0 blocks until the remote side replies.
            a_4.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable ex) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
