/*
 * Binder proxy with two queries to a remote service, each a synchronous transaction carrying only
 * an interface token. getIdentifier reads the reply as a string and returns null on failure.
 * isTrackingEnabled reads an int and returns true only for 0. Neither method throws, so callers
 * get a default value instead of an error.
 */
package com.kwad.sdk.core.f.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.util.codec.strings.StringDecoder;

public interface IOaidTracker extends IInterface {

    // Binder proxy to the remote identifier service.
    final class Proxy implements IOaidTracker {
        public IBinder binder;

        public Proxy(IBinder binder) {
            this.binder = binder;
        }

        public String getIdentifier() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // Null remains the result if transact or either read throws.
            String result = null;

            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                // The string follows the exception header that readException has already consumed.
                result = reply.readString();
            } catch(Exception e) {
            } finally {
                data.recycle();
                reply.recycle();
            }

            return result;
        }

        /**
         * The result is derived from the int in the reply; for example, a reply of 1 returns
         * false.
         */
        public boolean isTrackingEnabled() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // false is also returned when the call fails or the reply cannot be read.
            boolean enabled = false;

            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                // A reply of 0 counts as enabled.
                if(reply.readInt() == 0) {
                    enabled = true;
                }
            } catch(Exception e) {
            } finally {
                // The pooled parcels are released on every path.
                data.recycle();
                reply.recycle();
            }

            return enabled;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }
    }

}
