/*
 * For completed downloads whose mime type the per-download settings accept, passes the file to the
 * globally configured DownloadFileTransformer together with a destination beside it. The
 * DownloadInfo is then rewritten to describe that destination file.
 */
package com.ss.android.downloadlib.action2;

import com.ss.android.download.api.config.DownloadFileTransformer;
import com.ss.android.download.api.util.MimeTypeUtils;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import app.util.codec.ByteStringDecoder;

public class FileRenameHandler implements IDownloadCompleteHandler {
    /**
     * Keeps the source directory and swaps the extension for a decoded suffix. "game.bin" gives
     * base "game". A name with no dot, or whose only dot is at index 0 such as ".tmp", uses the
     * package name as base.
     */
    private File buildRenamedFile(String packageName, String srcPath) {
        File srcFile = new File(srcPath);
        String fileName = srcFile.getName();
        int extensionIndex = fileName.lastIndexOf('.');
        String base = extensionIndex > 0 ? fileName.substring(0, extensionIndex) : packageName;
        String newName = base + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        return new File(srcFile.getParent(), newName);
    }
    @Override
    public void handle(DownloadInfo downloadInfo) {
        DownloadFileTransformer downloadMonitor = DownloadGlobals.getFileTransformer();
        if (downloadInfo == null || downloadMonitor == null) {
            return;
        }
        String packageName = downloadInfo.getPackageName();
        String downloadPath = downloadInfo.getTargetFilePath();
        File dstFile = buildRenamedFile(packageName, downloadPath);
        AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        // Ad extra data is passed only when a cached ad model matches; otherwise the transformer
        // gets null.
        downloadMonitor.transform(packageName, downloadPath, dstFile, adDownloadInfo != null ? PackageUtils.ensureJsonObject(adDownloadInfo.getExtra()) : null);
        // The mime type and name are rewritten after the transform returns, and the md5 of the
        // original download is dropped because the info now names dstFile.
        downloadInfo.setMimeType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadInfo.setName(dstFile.getName());
        downloadInfo.setMd5(null);
    }
    /**
     * A null download is never handled; otherwise the mime-type decision uses that download's own
     * settings.
     */
    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            return MimeTypeUtils.shouldHandle(DownloadSetting.obtain(downloadInfo.getId()), downloadInfo.getMimeType());
        }
        return false;
    }
}
