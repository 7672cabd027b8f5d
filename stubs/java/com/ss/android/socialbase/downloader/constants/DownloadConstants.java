// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): names the engine shares.
package com.ss.android.socialbase.downloader.constants;

public class DownloadConstants {
    public static final String LOWER_OPPO = "oppo";
    public static final String UPPER_OPPO = "OPPO";
}
