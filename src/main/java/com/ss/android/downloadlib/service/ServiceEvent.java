package com.ss.android.downloadlib.service;

import android.os.Parcel;
import android.os.Parcelable;

// An event sent to the remote log service: which app sent it, from where, and its data.
public class ServiceEvent implements Parcelable {
    public String packageName;
    public String sourceName;
    public int type;
    public String data;

    public ServiceEvent() {
    }

    protected ServiceEvent(Parcel in) {
        packageName = in.readString();
        sourceName = in.readString();
        type = in.readInt();
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(sourceName);
        dest.writeInt(type);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceEvent> CREATOR = new Creator<ServiceEvent>() {
        @Override
        public ServiceEvent createFromParcel(Parcel in) {
            return new ServiceEvent(in);
        }

        @Override
        public ServiceEvent[] newArray(int size) {
            return new ServiceEvent[size];
        }
    };
}
