package app.prefs.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback handed to the remote preference service with addCallback. */
public interface PrefCallback extends IInterface {
    String DESCRIPTOR = "app.prefs.remote.PrefCallback";

    abstract class Stub extends Binder implements PrefCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PrefCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PrefCallback) {
                return (PrefCallback) local;
            }
            return () -> obj;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
