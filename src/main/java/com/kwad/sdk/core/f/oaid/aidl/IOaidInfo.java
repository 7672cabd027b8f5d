/*
 * Binder interface for the call that OaidFetcher uses to read the OAID once the service is bound.
 * Its proxy sends transaction code 1 with only an interface token and reads the reply as one
 * string. Failures give null, never an exception.
 */
package com.kwad.sdk.core.f.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.util.codec.strings.StringDecoder;

public interface IOaidInfo extends IInterface {
    /**
     * Callers must treat null as a possible result, because the proxy never throws.
     */
    String getOAID();

    // Binder proxy to the remote identifier service.
    final class Proxy implements IOaidInfo {
        public IBinder binder;

        public Proxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        @Override
        public String getOAID() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;

            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Synchronous call: the current thread blocks until the remote side replies.
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch(Exception e) {
            } finally {
                // The parcels are recycled whether the call succeeded or not.
                data.recycle();
                reply.recycle();
            }

            return result;
        }
    }

}
