// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): runs download tasks.
// A task fetches its url over HTTP into <savePath>/<name>.tp (resuming with a Range request), then renames it
// to <savePath>/<name>. A main and a sub listener hear the task's progress on the main thread.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {
    public static final int ERROR_NETWORK = 1000;
    public static final int ERROR_HTTP = 1004;
    public static final int ERROR_RENAME = 1036;

    private static volatile Downloader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, IDownloadListener> mainListeners = new ConcurrentHashMap<>();
    private final Map<Integer, IDownloadListener> subListeners = new ConcurrentHashMap<>();
    private final Map<Integer, IDownloadFileUriProvider> uriProviders = new ConcurrentHashMap<>();
    private final Map<Integer, IDownloadNotificationEventListener> notificationListeners = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> stopRequests = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> running = new ConcurrentHashMap<>();

    private Downloader(Context context) {
        DownloadComponentManager.setAppContext(context);
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader(context);
                }
            }
        }
        return instance;
    }

    private IDownloadCache cache() {
        return DownloadComponentManager.getDownloadCache();
    }

    public DownloadInfo getDownloadInfo(int id) {
        return cache().getDownloadInfo(id);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return getDownloadInfo(DownloadInfo.idOf(url, savePath));
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        List<DownloadInfo> out = new ArrayList<>();
        for (DownloadInfo info : cache().getAllDownloadInfo()) {
            if (TextUtils.equals(url, info.getUrl())) {
                out.add(info);
            }
        }
        return out;
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> out = new ArrayList<>();
        for (DownloadInfo info : cache().getAllDownloadInfo()) {
            if (info.getStatus() == DownloadStatus.SUCCESSED && TextUtils.equals(mimeType, info.getMimeType())) {
                out.add(info);
            }
        }
        return out;
    }

    // Starts (or continues) a task; returns its id.
    public int start(DownloadInfo info) {
        DownloadInfo known = getDownloadInfo(info.getId());
        if (known != null && known != info && DownloadStatus.isDownloading(known.getStatus())) {
            return known.getId();
        }
        cache().updateDownloadInfo(info);
        run(info);
        return info.getId();
    }

    private void run(final DownloadInfo info) {
        final int id = info.getId();
        if (running.put(id, Boolean.TRUE) != null) {
            return;
        }
        stopRequests.remove(id);
        info.setStatus(DownloadStatus.PENDING);
        post(info, 0, null);
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(info);
                } finally {
                    running.remove(id);
                }
            }
        });
    }

    private void fetch(DownloadInfo info) {
        int id = info.getId();
        File dir = new File(info.getSavePath());
        File temp = new File(dir, info.getTempName());
        File target = new File(dir, info.getName());
        HttpURLConnection connection = null;
        info.startDownloadTime();
        try {
            dir.mkdirs();
            long have = temp.exists() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (HttpHeader header : info.getExtraHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new BaseException(ERROR_HTTP, "http status " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long length = connection.getContentLengthLong();
            info.setTotalBytes(length < 0 ? -1 : have + length);
            info.setCurBytes(have);
            if (info.getMimeType() == null) {
                info.setMimeType(connection.getContentType());
            }
            info.setStatus(DownloadStatus.RUNNING);
            post(info, 1, null);
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp, append);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopRequests.containsKey(id)) {
                        break;
                    }
                    out.write(buf, 0, n);
                    info.setCurBytes(info.getCurBytes() + n);
                    post(info, 2, null);
                }
            } finally {
                out.close();
                in.close();
            }
            info.updateDownloadTime();
            Boolean cancel = stopRequests.remove(id);
            if (cancel != null) {
                if (cancel) {
                    temp.delete();
                    info.setCurBytes(0);
                    info.setStatus(DownloadStatus.CANCELED);
                    post(info, 5, null);
                } else {
                    info.setStatus(DownloadStatus.PAUSE);
                    post(info, 3, null);
                }
                return;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new BaseException(ERROR_RENAME, "rename failed");
            }
            info.setTotalBytes(target.length());
            info.setCurBytes(target.length());
            info.setStatus(DownloadStatus.SUCCESSED);
            post(info, 4, null);
        } catch (BaseException e) {
            fail(info, e);
        } catch (Exception e) {
            fail(info, new BaseException(ERROR_NETWORK, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(DownloadInfo info, BaseException e) {
        info.updateDownloadTime();
        Boolean cancel = stopRequests.remove(info.getId());
        if (cancel != null && cancel) {
            info.setStatus(DownloadStatus.CANCELED);
            post(info, 5, null);
            return;
        }
        info.setStatus(DownloadStatus.FAILED);
        post(info, 6, e);
    }

    private void post(final DownloadInfo info, final int what, final BaseException e) {
        post(mainListeners.get(info.getId()), info, what, e);
        post(subListeners.get(info.getId()), info, what, e);
    }

    private void post(final IDownloadListener listener, final DownloadInfo info, final int what, final BaseException e) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0:
                        listener.onPrepare(info);
                        break;
                    case 1:
                        listener.onStart(info);
                        break;
                    case 2:
                        listener.onProgress(info);
                        break;
                    case 3:
                        listener.onPause(info);
                        break;
                    case 4:
                        listener.onSuccessed(info);
                        break;
                    case 5:
                        listener.onCanceled(info);
                        break;
                    default:
                        listener.onFailed(info, e);
                        break;
                }
            }
        });
    }

    public void pause(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info == null) {
            return;
        }
        if (running.containsKey(id)) {
            stopRequests.put(id, Boolean.FALSE);
        } else if (DownloadStatus.isDownloading(info.getStatus())) {
            info.setStatus(DownloadStatus.PAUSE);
            post(info, 3, null);
        }
    }

    public boolean canResume(int id) {
        DownloadInfo info = getDownloadInfo(id);
        return info != null && (info.getStatus() == DownloadStatus.PAUSE || info.getStatus() == DownloadStatus.FAILED);
    }

    public void resume(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null && !running.containsKey(id) && info.getStatus() != DownloadStatus.SUCCESSED) {
            run(info);
        }
    }

    // Starts the task again from the first byte.
    public void restart(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info == null || running.containsKey(id)) {
            return;
        }
        if (info.getTempFilePath() != null) {
            new File(info.getTempFilePath()).delete();
        }
        info.setCurBytes(0);
        run(info);
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        for (DownloadInfo info : cache().getAllDownloadInfo()) {
            if (info.getStatus() == DownloadStatus.FAILED && mimeTypes != null && mimeTypes.contains(info.getMimeType())) {
                restart(info.getId());
            }
        }
    }

    public void cancel(int id) {
        cancel(id, true);
    }

    public void cancel(int id, boolean deleteFile) {
        DownloadInfo info = getDownloadInfo(id);
        if (info == null) {
            return;
        }
        if (running.containsKey(id)) {
            stopRequests.put(id, Boolean.TRUE);
        } else {
            info.setStatus(DownloadStatus.CANCELED);
            post(info, 5, null);
        }
        if (deleteFile && !running.containsKey(id)) {
            deleteFiles(info);
        }
    }

    // Removes the task and its files.
    public void clearDownloadData(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info == null) {
            return;
        }
        if (running.containsKey(id)) {
            stopRequests.put(id, Boolean.TRUE);
        }
        deleteFiles(info);
        cache().removeDownloadInfo(id);
        mainListeners.remove(id);
        subListeners.remove(id);
    }

    private void deleteFiles(DownloadInfo info) {
        if (info.getTempFilePath() != null) {
            new File(info.getTempFilePath()).delete();
        }
        if (info.getTargetFilePath() != null) {
            new File(info.getTargetFilePath()).delete();
        }
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        if (info == null || info.getStatus() != DownloadStatus.SUCCESSED) {
            return false;
        }
        String path = info.getTargetFilePath();
        return path == null || !new File(path).exists();
    }

    public void setMainThreadListener(int id, IDownloadListener listener) {
        setMainThreadListener(id, listener, true);
    }

    public void setMainThreadListener(int id, IDownloadListener listener, boolean replace) {
        if (listener == null) {
            return;
        }
        if (replace || !mainListeners.containsKey(id)) {
            mainListeners.put(id, listener);
        }
    }

    public void removeTaskMainListener(int id) {
        mainListeners.remove(id);
    }

    // A second listener of the task (the app downloader's own), kept apart from the main one.
    public void setSubThreadListener(int id, IDownloadListener listener) {
        if (listener != null) {
            subListeners.put(id, listener);
        }
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int id) {
        return uriProviders.get(id);
    }

    public IDownloadNotificationEventListener getDownloadNotificationEventListener(int id) {
        return notificationListeners.get(id);
    }

}
