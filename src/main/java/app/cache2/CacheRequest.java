package app.cache2;

import android.os.Parcel;
import android.os.Parcelable;

import hera.cache.CacheStore;

/** A crash report handed to the upload service or screen, with the app it comes from. */
public class CacheRequest implements Parcelable {
    public String appId;
    public String appName;
    public String sourceName;
    public String channels;
    public String versionCode;
    public long startWallTime;
    public long startUptime;
    public CacheStore store;

    public CacheRequest() {
    }

    protected CacheRequest(Parcel in) {
        appId = in.readString();
        appName = in.readString();
        sourceName = in.readString();
        channels = in.readString();
        versionCode = in.readString();
        startWallTime = in.readLong();
        startUptime = in.readLong();
        store = in.readParcelable(CacheStore.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(sourceName);
        dest.writeString(channels);
        dest.writeString(versionCode);
        dest.writeLong(startWallTime);
        dest.writeLong(startUptime);
        dest.writeParcelable(store, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CacheRequest> CREATOR = new Creator<CacheRequest>() {
        @Override
        public CacheRequest createFromParcel(Parcel in) {
            return new CacheRequest(in);
        }

        @Override
        public CacheRequest[] newArray(int size) {
            return new CacheRequest[size];
        }
    };
}
