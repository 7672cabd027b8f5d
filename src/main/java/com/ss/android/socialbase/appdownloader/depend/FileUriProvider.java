package com.ss.android.socialbase.appdownloader.depend;

import android.net.Uri;

// Gives the content uri of a downloaded file.
public interface FileUriProvider {
    Uri getUriForFile(int downloadId, String authority, String path);
}
