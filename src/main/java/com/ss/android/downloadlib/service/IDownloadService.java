/*
 * Defines a one-method binder interface for sending a ServiceEvent, plus an optional ILogService
 * callback, to a service in another process. The stub side unmarshals transaction 1 and calls
 * reportEvent; the proxy side marshals the same layout and calls transact. Both sides share the
 * static DESCRIPTOR, which starts empty and is filled from decrypted settings when a proxy is
 * built, so the token the proxy writes and the one enforceInterface checks come from that same
 * value.
 */
package com.ss.android.downloadlib.service;

import android.annotation.SuppressLint;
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

public interface IDownloadService extends IInterface {
    public abstract static class DownloadServiceStub extends Binder implements IDownloadService {
        public static String DESCRIPTOR = "";

        /**
         * Returns the local object when the binder lives in this process, otherwise wraps it in a
         * proxy; a null binder gives null.
         */
        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IDownloadService) {
                return (IDownloadService) iInterface;
            }
            return new DownloadServiceProxy(obj);
        }

        public static String getDescriptor() {
            return DESCRIPTOR;
        }

        /**
         * Changes the shared descriptor for every stub and proxy in the process, including later
         * enforceInterface checks.
         */
        public static String setDescriptor(String desc) {
            DESCRIPTOR = desc;
            return DESCRIPTOR;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    ServiceEvent event;
                    // A leading int flags whether an event follows; 0 means null, matching the
                    // proxy's writeInt(0).
                    if (data.readInt() != 0) {
                        event = ServiceEvent.CREATOR.createFromParcel(data);
                    } else {
                        event = null;
                    }
                    // The callback binder is read after the event, so the proxy must keep writing
                    // the event first and the binder second.
                    reportEvent(event, ILogService.LogServiceStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class DownloadServiceProxy implements IDownloadService {
            public IBinder remote;

            public DownloadServiceProxy(IBinder remote) {
                // Fills the descriptor only while it is empty, so later proxies reuse the stored
                // value.
                if (TextUtils.isEmpty(getDescriptor())) {
                    JSONObject exp = DownloadGlobals.getSettings();
                    String s1 = exp.optString(ByteStringDecoder.decode(new byte[]{-11}, new byte[]{-122, -25}));
                    String s2 = ReflectNames.decrypt(exp.optString(ByteStringDecoder.decode(new byte[]{50}, new byte[]{})), s1);
                    setDescriptor(s2);
                }

                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportEvent(ServiceEvent event, ILogService sink) throws RemoteException {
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
                    data.writeStrongBinder((sink != null ? sink.asBinder() : null));
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception recorded in the reply by the remote side; the parcels
                    // are recycled in finally either way.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void reportEvent(ServiceEvent event, ILogService sink) throws RemoteException;
}
