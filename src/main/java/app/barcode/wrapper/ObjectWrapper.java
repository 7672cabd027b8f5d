package app.barcode.wrapper;

import android.os.IInterface;

/**
 * An object handed across a binder, such as the image or context a scanner works on.
 */
public interface ObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
