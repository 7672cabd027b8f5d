package app.auth.signin.common.barcode.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.signin.parcel.safeparcel.SafeParcelWriter;
import app.barcode.aidls.scanner.common.internal.parcel.AbstractSafeParcelable;

/**
 * A date and time as scanned: year, month, day, hours, minutes, seconds, whether it is UTC, and the raw text.
 */
public final class Settings extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Settings> CREATOR = new SettingsCreator();

    public final int year;
    public final int month;
    public final int day;
    public final int hours;
    public final int minutes;
    public final int seconds;
    public final boolean utc;
    public final String rawValue;

    public Settings(int year, int month, int day, int hours, int minutes, int seconds, boolean utc, String rawValue) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.utc = utc;
        this.rawValue = rawValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, year);
        SafeParcelWriter.writeInt(parcel, 3, month);
        SafeParcelWriter.writeInt(parcel, 4, day);
        SafeParcelWriter.writeInt(parcel, 5, hours);
        SafeParcelWriter.writeInt(parcel, 6, minutes);
        SafeParcelWriter.writeInt(parcel, 7, seconds);
        SafeParcelWriter.writeBoolean(parcel, 8, utc);
        SafeParcelWriter.writeString(parcel, 9, rawValue, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
