package app.info;

/** A download as the download library reports it to its listeners. */
public class DownloadInfo {
    public long id;
    public String title;
    public String fileName;
    public String reason;
    public long startTime;
    public long total;
}
