package com.syrenor.downloadlibrary;

/**
 * A row of the downloads provider as the download service keeps it in memory.
 */
public class DownloadTask {

    public long id;
    public String title;
    public String url;
    public String mimeType;
    public String fileName;
    public String filePath = "";
    public int status;
    public long currentBytes;
    public long totalBytes = -1;
    public long lastModified;
    public int taskType;
    public int supportNetWork;
    public String source;
    public String cookie;
    public int extraFlag;
    public int priority;
    public String etag = "";
    public String remark = "";
    public String extraInfo = "";
    public boolean supportsResume;
}
