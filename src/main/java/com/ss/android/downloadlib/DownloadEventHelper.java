package com.ss.android.downloadlib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

// Download facts added to events, and the events of finished downloads and disk cleaning.
public class DownloadEventHelper {
    private static final DownloadEventHelper INSTANCE = new DownloadEventHelper();

    public static DownloadEventHelper getInstance() {
        return INSTANCE;
    }

    public static JSONObject appendDownloadInfo(JSONObject json, DownloadInfo info) {
        if (json == null || info == null) {
            return json;
        }
        PackageUtils.putJsonSafely(json, "download_id", info.getId());
        PackageUtils.putJsonSafely(json, "download_url", info.getUrl());
        PackageUtils.putJsonSafely(json, "download_status", info.getRealStatus());
        PackageUtils.putJsonSafely(json, "current_bytes", info.getCurBytes());
        PackageUtils.putJsonSafely(json, "total_bytes", info.getTotalBytes());
        PackageUtils.putJsonSafely(json, "download_time", info.getDownloadTime());
        return json;
    }

    public static void appendDownloadInfoExtra(JSONObject json, DownloadInfo info) {
        if (json == null || info == null) {
            return;
        }
        appendDownloadInfo(json, info);
        PackageUtils.putJsonSafely(json, "file_package_name", info.getFilePackageName());
        PackageUtils.putJsonSafely(json, "mime_type", info.getMimeType());
    }

    public static void sendDownloadEvent(DownloadInfo info, AdDownloadInfo adModel) {
        if (info == null || adModel == null) {
            return;
        }
        AdEventSender.getInstance().sendJsonEvent("download_finish", appendDownloadInfo(new JSONObject(), info), adModel);
    }

    public void reportCleanResult(DownloadInfo info, long beforeSize, long afterSize, long totalSize, long cleanDuration, long delayMs, boolean enough) {
        AdDownloadInfo adModel = AdDownloadCache.getInstance().findAdModel(info);
        if (adModel == null) {
            return;
        }
        JSONObject json = appendDownloadInfo(new JSONObject(), info);
        PackageUtils.putJsonSafely(json, "space_before", beforeSize);
        PackageUtils.putJsonSafely(json, "space_after", afterSize);
        PackageUtils.putJsonSafely(json, "space_needed", totalSize);
        PackageUtils.putJsonSafely(json, "clean_duration", cleanDuration);
        PackageUtils.putJsonSafely(json, "clean_delay", delayMs);
        PackageUtils.putJsonSafely(json, "space_enough", enough ? 1 : 2);
        AdEventSender.getInstance().sendJsonEvent("clean_space", json, adModel);
    }

    // Opens a web page outside the app.
    public void openUrl(String url) {
        Context context = DownloadGlobals.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
