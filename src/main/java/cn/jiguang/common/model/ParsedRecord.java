/*
 * Splits its record text once, at construction, into an array of fields and exposes typed getters
 * that read fixed positions of that array, parsing numbers again on every call. The array also
 * travels through a Parcel, placed right after the state written by the base class.
 */
package cn.jiguang.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

import app.util.codec.ByteStringDecoder;

/**
 * Record whose text is split into fields that are read by position.
 */
public final class ParsedRecord extends BaseRecord {

    public static final Parcelable.Creator<ParsedRecord> CREATOR = new Parcelable.Creator<ParsedRecord>() {
        public ParsedRecord createFromParcel(Parcel p) {
            return new ParsedRecord(p);
        }

        public ParsedRecord[] newArray(int size) {
            return new ParsedRecord[size];
        }
    };

    public final String[] fields;

    private ParsedRecord(Parcel in) {
        super(in);
        // Must read the array after super(in), mirroring writeToParcel, which writes it after the
        // base state; changing either order would misalign the Parcel.
        fields = in.createStringArray();
    }

    public ParsedRecord(String raw) throws IOException {
        super(raw);
        fields = text.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static ParsedRecord fromId(int id) throws IOException {
        // Locale.ENGLISH keeps the formatted id in ASCII digits whatever the device locale is.
        return new ParsedRecord(String.format(Locale.ENGLISH, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id));
    }

    /**
     * Needs at least two fields; every occurrence of two fixed substrings is removed from the
     * second one.
     */
    public String getTitle() {
        return fields[1].replace(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "")
                .replace(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public char getType() {
        // An empty third field makes charAt(0) throw StringIndexOutOfBoundsException.
        return fields[2].charAt(0);
    }

    public int getCode() {
        // The numeric getters throw ArrayIndexOutOfBoundsException when the text has too few
        // fields and NumberFormatException when the field is not a number; nothing is cached
        // between calls.
        return Integer.parseInt(fields[7]);
    }

    public long getOffset() {
        return Long.parseLong(fields[13]);
    }

    public long getSize() {
        return Long.parseLong(fields[14]);
    }

    public long getUsed() {
        return Long.parseLong(fields[15]);
    }

    public long getTotal() {
        return Long.parseLong(fields[16]);
    }

    public long getFree() {
        return Long.parseLong(fields[17]);
    }

    public long getCount() {
        return Long.parseLong(fields[19]);
    }

    public long getLimit() {
        return Long.parseLong(fields[21]);
    }

    public long getMaxSize() {
        return Long.parseLong(fields[22]);
    }

    public int getPriority() {
        return Integer.parseInt(fields[39]);
    }

    public int getStatus() {
        return Integer.parseInt(fields[40]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(fields);
    }
}
