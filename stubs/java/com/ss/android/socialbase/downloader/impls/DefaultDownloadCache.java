// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): tasks kept in memory by id.
package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.IDownloadCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DefaultDownloadCache implements IDownloadCache {
    private final SparseArray<DownloadInfo> infos = new SparseArray<>();

    public DefaultDownloadCache getDownloadCache() {
        return this;
    }

    public SparseArray<DownloadInfo> getDownloadInfoMap() {
        return infos;
    }

    @Override
    public synchronized DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    @Override
    public synchronized List<DownloadInfo> getAllDownloadInfo() {
        List<DownloadInfo> out = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            out.add(infos.valueAt(i));
        }
        return out;
    }

    @Override
    public synchronized void updateDownloadInfo(DownloadInfo info) {
        if (info != null) {
            infos.put(info.getId(), info);
        }
    }

    @Override
    public synchronized void removeDownloadInfo(int id) {
        infos.remove(id);
    }
}
