package app.barcode.aidls.scanner;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BarcodeScannerCreatorStub extends AppVersions implements BarcodeScannerCreator {
    public BarcodeScannerCreatorStub() {
        super("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    public static BarcodeScannerCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        if (iInterfaceQueryLocalInterface instanceof BarcodeScannerCreator) {
            return (BarcodeScannerCreator) iInterfaceQueryLocalInterface;
        }
        return new BarcodeScannerCreatorProxy(iBinder);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            BarcodeScanner barcodeScannerNewBarcodeScanner = newBarcodeScanner(app.common.dynamic.RemoteObjectStub.asInterface(parcel.readStrongBinder()), (ScannerOptions) ParcelHelper.readParcelable(parcel, ScannerOptions.CREATOR));
            parcel2.writeNoException();
            ParcelHelper.writeParcelable(parcel2, barcodeScannerNewBarcodeScanner);
            return true;
        }
        return false;
    }
}
