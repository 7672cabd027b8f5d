package cn.jiguang.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A small system file (such as a process status file) read into text; kept across processes as a Parcelable. */
public abstract class BaseRecord implements Parcelable {
    public final String path;
    public final String text;

    protected BaseRecord(String path) throws IOException {
        this.path = path;
        this.text = read(path).trim();
    }

    protected BaseRecord(Parcel in) {
        this.path = in.readString();
        this.text = in.readString();
    }

    private static String read(String path) throws IOException {
        try (InputStream in = new FileInputStream(new File(path))) {
            StringBuilder sb = new StringBuilder();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
            return sb.toString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(text);
    }
}
