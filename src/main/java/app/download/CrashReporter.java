/*
 * Holds a Parcelable copy of one DownloadTask's state so it can be passed through an Android
 * Parcel. An instance is filled from a DownloadTask, from a Parcel written by writeToParcel, or
 * left at field defaults by the no-arg constructor, and update refreshes it later from a task with
 * the same id. writeToParcel and the Parcel constructor form one format: both walk the fields in
 * the same fixed order, so adding or moving a field means changing both together.
 */
package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrenor.downloadlibrary.DownloadTask;

public class CrashReporter implements Parcelable {

    /**
     * Platform hook that rebuilds instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<CrashReporter> CREATOR = new Creator<CrashReporter>() {
        @Override
        public CrashReporter createFromParcel(Parcel source) {
            return new CrashReporter(source);
        }

        @Override
        public CrashReporter[] newArray(int size) {
            return new CrashReporter[size];
        }
    };

    //任务ID
    public long downloadId;
    //任务标题
    public String title;
    //文件名称
    public String fileName;
    //任务状态
    public int status;
    //文件MIME
    public String mimeType;
    //错误信息
    public String failMsg;
    //网路返回码
    public int httpCode;
    //当前已下载大小
    public long currentByte;
    //文件大小信息
    public long totalBytes;
    //任务类型
    public int taskType;
    //任务来源
    public String source;
    //支持网络类型
    public int supportNetWork;
    //文件下载地址
    public String url;
    //cookie
    public String cookie;
    //上一次修改时间
    public long lastModified;
    //下载额外标志位
    public int extraFlag;
    //下载优先级
    public int priority = 0;
    //文件版本标志
    public String etag = "";
    //任务备注
    public String remark = "";
    //文件下载保存地址
    public String filePath = "";
    //是否支持断点续传
    public boolean supportsResume = false;
    //文件下载额外信息
    public String extraInfo = "";

    /**
     * Leaves every field at its declared default: 0 or false for primitives, null for most
     * strings, and empty strings for etag, remark, filePath and extraInfo.
     */
    public CrashReporter() {

    }

    /**
     * Copies the task's fields one to one, with currentBytes going to currentByte and id to
     * downloadId; a null task throws NullPointerException on the first read.
     */
    public CrashReporter(DownloadTask downloadInfo) {
        this.lastModified = downloadInfo.lastModified;
        this.title = downloadInfo.title;
        this.mimeType = downloadInfo.mimeType;
        this.status = downloadInfo.status;
        this.fileName = downloadInfo.fileName;
        this.currentByte = downloadInfo.currentBytes;
        this.totalBytes = downloadInfo.totalBytes;
        // httpCode and failMsg are not taken from the task; they start as -1 and an empty string.
        this.httpCode = -1;
        this.failMsg = "";
        this.downloadId = downloadInfo.id;
        this.taskType = downloadInfo.taskType;
        this.supportNetWork = downloadInfo.supportNetWork;
        this.url = downloadInfo.url;
        this.source = downloadInfo.source;
        this.cookie = downloadInfo.cookie;
        this.extraFlag = downloadInfo.extraFlag;
        this.priority = downloadInfo.priority;
        this.etag = downloadInfo.etag;
        this.remark = downloadInfo.remark;
        this.filePath = downloadInfo.filePath;
        this.extraInfo = downloadInfo.extraInfo;
        this.supportsResume = downloadInfo.supportsResume;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel holds no field names,
     * so any mismatch shifts every later value into the wrong field.
     */
    public CrashReporter(Parcel in) {
        this.status = in.readInt();
        this.httpCode = in.readInt();
        this.downloadId = in.readLong();
        this.failMsg = in.readString();
        this.fileName = in.readString();
        this.currentByte = in.readLong();
        this.totalBytes = in.readLong();
        this.taskType = in.readInt();
        this.mimeType = in.readString();
        this.lastModified = in.readLong();
        this.supportNetWork = in.readInt();
        this.url = in.readString();
        this.title = in.readString();
        this.source = in.readString();
        this.cookie = in.readString();
        this.extraFlag = in.readInt();
        this.priority = in.readInt();
        this.etag = in.readString();
        this.remark = in.readString();
        this.filePath = in.readString();
        this.extraInfo = in.readString();
        // The boolean was written as one byte; any nonzero byte reads back as true.
        this.supportsResume = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Diagnostic text only: it lists a subset of fields and leaves out url, cookie and
        // filePath.
        return downloadId + ", title=" + title + ", mFileName=" + fileName + ", mStatus=" + status + ", mMimeType=" + mimeType
                + ", mFailMsg=" + failMsg + ", httpCode=" + httpCode + ", currentByte=" + currentByte + " mTotalBytes = " + totalBytes
                + " mSupportNetWork = " + supportNetWork + " mRemark = " + remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout (status, httpCode, downloadId, then the rest); keep
        // it in step with the Parcel constructor.
        dest.writeInt(status);
        dest.writeInt(httpCode);
        dest.writeLong(downloadId);
        dest.writeString(failMsg);
        dest.writeString(fileName);
        dest.writeLong(currentByte);
        dest.writeLong(totalBytes);
        dest.writeInt(taskType);
        dest.writeString(mimeType);
        dest.writeLong(lastModified);
        dest.writeInt(supportNetWork);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(cookie);
        dest.writeInt(extraFlag);
        dest.writeInt(priority);
        dest.writeString(etag);
        dest.writeString(remark);
        dest.writeString(filePath);
        dest.writeString(extraInfo);
        // supportsResume goes out as byte 1 or 0, matching the readByte() != 0 check on the read
        // side.
        dest.writeByte(supportsResume ? (byte) 1 : (byte) 0);
    }

    /**
     * Refreshes this snapshot from a newer state of the same task; downloadId, httpCode and
     * failMsg are left as they are.
     */
    public void update(DownloadTask taskInfo) {
        // Ignores null and tasks with a different id, e.g. a snapshot of id 7 is not touched by
        // task 8, so one snapshot never mixes two downloads.
        if (taskInfo == null || taskInfo.id != this.downloadId) {
            return;
        }
        this.mimeType = taskInfo.mimeType;
        this.status = taskInfo.status;
        this.fileName = taskInfo.fileName;
        this.currentByte = taskInfo.currentBytes;
        this.totalBytes = taskInfo.totalBytes;
        this.taskType = taskInfo.taskType;
        this.url = taskInfo.url;
        this.lastModified = taskInfo.lastModified;
        this.supportNetWork = taskInfo.supportNetWork;
        this.title = taskInfo.title;
        this.source = taskInfo.source;
        this.cookie = taskInfo.cookie;
        this.extraFlag = taskInfo.extraFlag;
        this.priority = taskInfo.priority;
        this.etag = taskInfo.etag;
        this.remark = taskInfo.remark;
        this.filePath = taskInfo.filePath;
        this.extraInfo = taskInfo.extraInfo;
        this.supportsResume = taskInfo.supportsResume;
    }

}
