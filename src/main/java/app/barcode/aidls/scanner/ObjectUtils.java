package app.barcode.aidls.scanner;

import android.os.Parcel;
import android.os.Parcelable;

import android.graphics.Point;
import app.auth.signin.common.barcode.parcel.BarcodeContent;
import barcode.parcel.RangeParcelable;
import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * One scanned barcode: its format, values, corner points and, by value type, the structured value it holds.
 */
public final class ObjectUtils extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ObjectUtils> CREATOR = new ConfigLoader();

    public final int format;
    public final String displayValue;
    public final String rawValue;
    public final byte[] rawBytes;
    public final Point[] cornerPoints;
    public final int valueType;
    public final ShapeInfo email;
    public final ImageInfo phone;
    public final ListSorter sms;
    public final CornerInfo wifi;
    public final BuilderArg url;
    public final RangeParcelable geoPoint;
    public final Preconditions calendarEvent;
    public final BarcodeContent contactInfo;
    public final DropdownHelper driverLicense;

    public ObjectUtils(int format, String displayValue, String rawValue, byte[] rawBytes, Point[] cornerPoints, int valueType, ShapeInfo email, ImageInfo phone, ListSorter sms, CornerInfo wifi, BuilderArg url, RangeParcelable geoPoint, Preconditions calendarEvent, BarcodeContent contactInfo, DropdownHelper driverLicense) {
        this.format = format;
        this.displayValue = displayValue;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.valueType = valueType;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.url = url;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, format);
        SafeParcelWriter.writeString(parcel, 2, displayValue, false);
        SafeParcelWriter.writeString(parcel, 3, rawValue, false);
        SafeParcelWriter.writeByteArray(parcel, 4, rawBytes, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, cornerPoints, flags, false);
        SafeParcelWriter.writeInt(parcel, 6, valueType);
        SafeParcelWriter.writeParcelable(parcel, 7, email, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 8, phone, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 9, sms, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 10, wifi, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 11, url, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, geoPoint, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 13, calendarEvent, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 14, contactInfo, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 15, driverLicense, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
