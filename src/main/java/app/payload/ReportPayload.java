package app.payload;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.reminder.ReportSource;

/** The SDK's loading report: the app's identity when it was made. */
public class ReportPayload implements Parcelable {
    public String channel;
    public int versionCode;
    public String versionName;
    public long installTime;
    public long time;

    public ReportPayload() {
    }

    public static ReportPayload from(ReportSource source) {
        ReportPayload payload = new ReportPayload();
        payload.channel = source.getChannel();
        payload.versionCode = source.getVersionCode();
        payload.versionName = source.getVersionName();
        payload.installTime = source.getInstallTime();
        payload.time = System.currentTimeMillis();
        return payload;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putInt("version_code", versionCode);
        bundle.putString("version_name", versionName);
        bundle.putLong("install_time", installTime);
        bundle.putLong("time", time);
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeLong(installTime);
        dest.writeLong(time);
    }

    public static final Creator<ReportPayload> CREATOR = new Creator<ReportPayload>() {
        @Override
        public ReportPayload createFromParcel(Parcel in) {
            ReportPayload payload = new ReportPayload();
            payload.channel = in.readString();
            payload.versionCode = in.readInt();
            payload.versionName = in.readString();
            payload.installTime = in.readLong();
            payload.time = in.readLong();
            return payload;
        }

        @Override
        public ReportPayload[] newArray(int size) {
            return new ReportPayload[size];
        }
    };
}
