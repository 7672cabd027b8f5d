package app.info;

/** A finished file the download library records as a completed download. */
public class TaskInfo {
    public String fileName;
    public String title;
    public String filePath;
    public String url;
    public long size;
    public long lastModified;
    public String tag;
    public String cookie;
    public int priority;
    public String category;
    public boolean hidden;
    public String description;
}
