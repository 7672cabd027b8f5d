/*
 * Defines the callback binder passed along with IDownloadService.reportEvent: transaction 1
 * carries an optional ServiceEvent and the stub hands it to sendEvent. Its static DESCRIPTOR is
 * separate from IDownloadService's, starts empty and is filled from decrypted settings when a
 * proxy is created; the proxy's interface token and the stub's enforceInterface check both use it.
 */
package com.ss.android.downloadlib.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.check.ReflectNames;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public interface ILogService extends IInterface {
    public abstract static class LogServiceStub extends Binder implements ILogService {
        public static String DESCRIPTOR = "";

        /**
         * Same-process binders are returned directly; remote ones get a LogServiceProxy, which may
         * set the descriptor as a side effect.
         */
        public static ILogService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ILogService) {
                return (ILogService) iInterface;
            }
            return new LogServiceProxy(obj);
        }

        public static String getDescriptor() {
            return DESCRIPTOR;
        }

        public static String setDescriptor(String desc) {
            DESCRIPTOR = desc;
            return DESCRIPTOR;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects the call if the caller's token differs from the current descriptor,
                    // so the descriptor must already be set on this side.
                    data.enforceInterface(DESCRIPTOR);
                    ServiceEvent event;
                    // 0 marks a null event; nonzero means the event's parcel data follows.
                    if (data.readInt() != 0) {
                        event = ServiceEvent.CREATOR.createFromParcel(data);
                    } else {
                        event = null;
                    }
                    sendEvent(event);
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the framework's interface query with the current descriptor, which
                    // is empty until a proxy has set it.
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class LogServiceProxy implements ILogService {
            public IBinder remote;

            public LogServiceProxy(IBinder remote) {
                // Both values come from the DownloadGlobals settings; s1 is passed as the second
                // argument when decrypting the descriptor.
                if (TextUtils.isEmpty(getDescriptor())) {
                    JSONObject exp = DownloadGlobals.getSettings();
                    String s1 = exp.optString(ByteStringDecoder.decode(new byte[]{-81}, new byte[]{}));
                    String s2 = ReflectNames.decrypt(exp.optString(ByteStringDecoder.decode(new byte[]{110}, new byte[]{26, 60})), s1);
                    setDescriptor(s2);
                }
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendEvent(ServiceEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getDescriptor());
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply before
                    // readException.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void sendEvent(ServiceEvent event) throws RemoteException;
}
