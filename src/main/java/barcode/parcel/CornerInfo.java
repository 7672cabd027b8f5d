/*
 * A Binder that serves as its own IInterface, returning itself from asBinder.
 */
package barcode.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class CornerInfo extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
