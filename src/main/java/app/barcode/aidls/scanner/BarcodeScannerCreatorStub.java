/*
 * Binder stub for a scanner-creator interface: asInterface maps an IBinder to a local CopyDialog
 * or a proxy, and onTransact decodes incoming calls, invokes the subclass's newBarcodeScanner and
 * writes the result back.
 */
package app.barcode.aidls.scanner;

import app.rpc.support.ParcelUtil;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BarcodeScannerCreatorStub extends AppVersions implements CopyDialog {
    public BarcodeScannerCreatorStub() {
        super("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    public static CopyDialog asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // This uses the same descriptor as the constructor, so a mismatch would always fall
        // through to the proxy.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        if (iInterfaceQueryLocalInterface instanceof CopyDialog) {
            return (CopyDialog) iInterfaceQueryLocalInterface;
        }
        return new BarcodeScannerCreatorProxy(iBinder);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            // Arguments are read binder first, then ScannerOptions, matching the sender's write
            // order; other transaction codes return false.
            BarcodeScanner barcodeScannerNewBarcodeScanner = newBarcodeScanner(app.common.dynamic.RemoteObjectStub.asInterface(parcel.readStrongBinder()), (ScannerOptions) ParcelUtil.readParcelable(parcel, ScannerOptions.CREATOR));
            parcel2.writeNoException();
            ParcelUtil.writeStrongInterface(parcel2, barcodeScannerNewBarcodeScanner);
            return true;
        }
        return false;
    }
}
