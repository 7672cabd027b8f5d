package cn.jiguang.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

import app.util.codec.ByteStringDecoder;

/**
 * Record made of lines of the form key, separator, value.
 */
public final class KeyValueRecord extends BaseRecord {

    public static final Parcelable.Creator<KeyValueRecord> CREATOR = new Parcelable.Creator<KeyValueRecord>() {
        public KeyValueRecord createFromParcel(Parcel p) {
            return new KeyValueRecord(p);
        }

        public KeyValueRecord[] newArray(int size) {
            return new KeyValueRecord[size];
        }
    };

    private KeyValueRecord(Parcel in) {
        super(in);
    }

    public KeyValueRecord(String raw) throws IOException {
        super(raw);
    }

    public static KeyValueRecord fromId(int id) throws IOException {
        return new KeyValueRecord(String.format(Locale.ENGLISH, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id));
    }

    // Returns the first token of the value as an int, or -1 if it is missing or not a number.
    public int getIntValue() {
        try {
            String find = getValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return Integer.parseInt(find.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))[0]);
        } catch (Exception ignored) {
        }
        return -1;
    }

    // Returns the trimmed value of the first line that starts with the key and its separator.
    public String getValue(String key) {
        String[] lines = text.split("\n");
        for (String line : lines) {
             if (line.startsWith(key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                 return line.split(key + ByteStringDecoder.decode(new byte[]{}, new byte[]{}))[1].trim();
             }
        }
        return null;
    }
}
