package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;

// Rules on download models: which are app-store (market) models, and which link modes may open the app.
public class DownloadStatusChecker {

    public static boolean isSpecialModel(DownloadModel model) {
        return model instanceof AdDownloadModel && model.getModelType() == 2;
    }

    public static boolean isSpecialModel(DownloadModel model, IDownloadButtonClickListener listener) {
        return listener != null && isSpecialModel(model);
    }

    public static boolean shouldShowMarketFailedDialog(DownloadModel model, IDownloadButtonClickListener listener) {
        return isSpecialModel(model, listener);
    }

    // Link mode 1 opens the app by its link, 2 by its package.
    public static boolean isOpenAllowed(int linkMode) {
        return linkMode == 1 || linkMode == 2;
    }
}
