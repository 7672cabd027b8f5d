package com.syrenor.downloadlibrary;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * One download as the download thread and the media scanner see it: where it comes from,
 * where it goes, what the server said about it and how it ended.
 */
public class DownloadInfo {

    /** One part of a split archive download. */
    public static class ArchivePart {
        public String url;

        public ArchivePart(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public long id;
    public String uri;
    public String redirectUrl;
    public String title;
    public String mimeType;
    /** Local path of the file being written. */
    public String fileName;
    /** file:// uri the file goes to (from the request, or guessed from the answer). */
    public String fileUri;
    /** Path the media scanner scans. */
    public String path;
    public int destination;
    public String userAgent;
    public String etag;
    public long totalBytes = -1;
    public long currentBytes;
    public boolean resumable;
    public int retryAfter;
    public String archiveSource;
    public List<ArchivePart> archiveParts;

    public int status;
    public int httpCode;
    public String errorMsg;
    /** Set once the answer's headers were read and the file is known. */
    public boolean headersReady;
    /** Set when the whole body was written by the thread itself (archive downloads). */
    public boolean archiveWritten;
    public int authRejections;

    public final List<Pair<String, String>> requestHeaders = new ArrayList<>();

    public List<Pair<String, String>> getRequestHeaders() {
        return requestHeaders;
    }

    public void onError(int status, int httpCode, String message) {
        this.status = status;
        this.httpCode = httpCode;
        this.errorMsg = message;
    }

    public void onHeadersReady() {
        headersReady = true;
        if (archiveWritten) {
            status = 200;
            path = fileName;
        }
    }

    public void onArchiveWritten() {
        archiveWritten = true;
        if (fileName != null) {
            currentBytes = new java.io.File(fileName).length();
            if (totalBytes < 0) {
                totalBytes = currentBytes;
            }
        }
    }

    public void onAuthRejected() {
        authRejections++;
    }
}
