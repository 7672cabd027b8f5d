/*
 * Turns its record text into a list of parsed cell entries, one attempt per line, and can search
 * them by an exact token match. The list survives a Parcel round trip, stored after the base class
 * state.
 */
package cn.jiguang.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.util.codec.ByteStringDecoder;

/**
 * Record whose text is parsed into one entry per line; lines that cannot be parsed are skipped.
 */
public final class RecordList extends BaseRecord {

    public static final Parcelable.Creator<RecordList> CREATOR = new Parcelable.Creator<RecordList>() {
        public RecordList createFromParcel(Parcel p) {
            return new RecordList(p);
        }

        public RecordList[] newArray(int size) {
            return new RecordList[size];
        }
    };

    public final ArrayList<CellValue> entries;

    private RecordList(Parcel in) {
        super(in);
        // Reads with CellValue.CREATOR at the same position where writeToParcel writes the typed
        // list, after the base state.
        entries = in.createTypedArrayList(CellValue.CREATOR);
    }

    public RecordList(String raw) throws IOException {
        super(raw);
        String[] lines = text.split("\n");
        entries = new ArrayList<CellValue>();
        for (String line : lines) {
            try {
                // Any exception from parsing a line drops only that line, so entries can be
                // shorter than the line count and may even be empty.
                entries.add(new CellValue(line));
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static RecordList fromId(int id) throws IOException {
        return new RecordList(String.format(Locale.ENGLISH, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id));
    }

    // Returns the first entry whose content, split by the separator, contains the given value.
    public CellValue findEntry(String value) {
        for (CellValue cell : entries) {
            String content = cell.content;
            // split takes a regular expression; the first entry with any token exactly equal to
            // value wins, and null is returned when none matches.
            String[] result = content.split(ByteStringDecoder.decode(new byte[]{-66}, new byte[]{}));
            for (String v : result) {
                if (v.equals(value)) {
                    return cell;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(entries);
    }
}
