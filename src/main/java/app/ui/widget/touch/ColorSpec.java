/*
 * Parcelable value holding one color resource id, which alone decides equality and the hash.
 * writeToParcel stores that id as a single int and the static CREATOR reads it back into a new
 * instance, so both sides must keep the same layout. The static block builds the creator when the
 * class loads.
 */
package app.ui.widget.touch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;

import kotlinx.android.parcel.Parcelize;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Parcelize
public final class ColorSpec implements Parcelable {
    /**
     * Android looks this static field up by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<ColorSpec> CREATOR;
    public final int colorRes;

    static {
        // companion instance; the result is not kept
        new Companion(null);
        CREATOR = new ColorSpecCreator();
    }

    public ColorSpec(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorSpec)) {
            return false;
        }
        ColorSpec other = (ColorSpec) obj;
        return this.colorRes == other.colorRes;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so equal specs always hash alike.
        return this.colorRes;
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.colorRes + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must stay in step with createFromParcel, which reads exactly one int back.
        parcel.writeInt(this.colorRes);
    }

    public final int getColorRes() {
        return this.colorRes;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class ColorSpecCreator implements Parcelable.Creator<ColorSpec> {
        @Override
        public final ColorSpec createFromParcel(Parcel parcel) {
            // Reads the single int written by writeToParcel; a parcel positioned elsewhere yields
            // a wrong id.
            return new ColorSpec(parcel.readInt());
        }

        @Override
        public final ColorSpec[] newArray(int size) {
            return new ColorSpec[size];
        }
    }
}
