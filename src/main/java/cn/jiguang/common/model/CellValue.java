package cn.jiguang.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a RecordList (a process's control-group file): "id:content:group", where content
 * is the list of controllers and group the path within them.
 */
public final class CellValue implements Parcelable {

    public static final Parcelable.Creator<CellValue> CREATOR = new Parcelable.Creator<CellValue>() {
        public CellValue createFromParcel(Parcel p) {
            return new CellValue(p);
        }

        public CellValue[] newArray(int size) {
            return new CellValue[size];
        }
    };

    public final int id;
    public final String content;
    public final String group;

    public CellValue(String line) {
        String[] parts = line.split(":", 3);
        id = Integer.parseInt(parts[0]);
        content = parts[1];
        group = parts[2];
    }

    private CellValue(Parcel in) {
        id = in.readInt();
        content = in.readString();
        group = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeString(group);
    }
}
