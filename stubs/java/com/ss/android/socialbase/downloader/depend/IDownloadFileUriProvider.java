// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): gives the content uri of a finished file.
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

public interface IDownloadFileUriProvider {
    Uri getUriForFile(String authority, String path);
}
