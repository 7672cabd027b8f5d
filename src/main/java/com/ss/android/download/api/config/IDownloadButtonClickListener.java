package com.ss.android.download.api.config;

// Told when a download click shows a compliance dialog.
public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean show);

    void handleMarketFailedComplianceDialog();
}
