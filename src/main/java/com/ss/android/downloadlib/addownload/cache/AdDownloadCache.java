/*
 * Holds in-memory maps, keyed by long id, of download models, event configs, controllers and ad
 * download records, and keeps the ad records in step with AdStore. saveAdModel and removeAdModels
 * change the adModels map and then pass the change to AdStore. restoreFromStorage merges the
 * stored records back in at most once, guarded by a double-checked flag. Ad-record lookups scan
 * adModels one value at a time by download id, model id, package name or URL, and return the first
 * hit in the map's iteration order. createDownloadShowInfo bundles the three per-download objects
 * for one id.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

/**
 * 广告下载相关信息缓存
 */
public class AdDownloadCache {

    private AdDownloadCache() {
    }

    public volatile boolean cacheLoaded = false;
    /**
     * The first three maps share the download id as key and are cleared together by remove.
     * adModels is keyed by each record's getId() instead and is managed on its own.
     */
    public final ConcurrentHashMap<Long, DownloadModel> downloadModels = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, AdDownloadInfo> adModels = new ConcurrentHashMap<>();

    public static AdDownloadCache getInstance() {
        return AdDownloadCache.SingletonHolder.getInstance();
    }

    /**
     * Leaves adModels untouched; ad records leave the cache only through removeAdModels.
     */
    public void remove(long downloadId) {
        downloadModels.remove(downloadId);
        eventConfigs.remove(downloadId);
        controllers.remove(downloadId);
    }

    public DownloadModel getDownloadModel(long downloadId) {
        return downloadModels.get(downloadId);
    }

    /**
     * Compares the int argument with each record's getDownloadId(), not its model id, and returns
     * null when nothing matches.
     */
    public AdDownloadInfo getAdModelById(int id) {
        for (AdDownloadInfo model : adModels.values()) {
            if (model == null) {
                continue;
            }
            if (model.getDownloadId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Tries three keys in turn: the download id, then a model id read from the download's extra
     * JSON, then the download URL. The first record hit at any stage wins.
     */
    public AdDownloadInfo findAdModel(DownloadInfo downloadInfo) {

        if (downloadInfo == null) {
            return null;
        }

        for (AdDownloadInfo model : adModels.values()) {
            if (model == null) {
                continue;
            }
            if (model.getDownloadId() == downloadInfo.getId()) {
                return model;
            }
        }

        // A missing or unparsable extra string goes straight to the URL stage; a parse exception
        // is only printed.
        if (!TextUtils.isEmpty(downloadInfo.getExtra())) {
            try {
                JSONObject jsonObject = new JSONObject(downloadInfo.getExtra());
                long model_id = PackageUtils.getJsonLong(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A result of zero skips the model-id stage. A non-zero id that matches no record
                // is reported as an error, and the search still goes on by URL.
                if (model_id != 0) {
                    for (AdDownloadInfo model : adModels.values()) {
                        if (model == null) {
                            continue;
                        }
                        if (model.getId() == model_id) {
                            return model;
                        }
                    }
                    ExceptionReporter.getInstance().reportError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (AdDownloadInfo model : adModels.values()) {
            if (model == null) {
                continue;
            }
            if (TextUtils.equals(model.getDownloadUrl(), downloadInfo.getUrl())) {
                return model;
            }

        }
        return null;
    }

    /**
     * The tag is compared with each record's package name. A null or empty tag returns null
     * without scanning.
     */
    public AdDownloadInfo getAdModelByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        for (AdDownloadInfo model : adModels.values()) {

            if (model == null) {
                continue;
            }

            if (tag.equals(model.getPackageName())) {
                return model;
            }
        }
        return null;
    }

    @NonNull
    public Map<Long, AdDownloadInfo> getAdModelsByUrl(String url, String packageName) {
        Map<Long, AdDownloadInfo> map = new HashMap<>();

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName))
            return map;

        for (AdDownloadInfo model : adModels.values()) {
            if (model == null) {
                continue;
            }

            if (TextUtils.equals(model.getDownloadUrl(), url)) {
                model.setPackageName2(packageName);
                map.put(model.getId(), model);
            }
        }
        return map;
    }

    public void putController(long id, DownloadController controller) {
        if (controller == null) {
            return;
        }
        controllers.put(id, controller);
    }

    public void putEventConfig(long id, DownloadEventConfig config) {
        if (config == null) {
            return;
        }
        eventConfigs.put(id, config);
    }

    /**
     * The model is stored under its own getId(). Its deep link, when present, is given the same id
     * and package name as the model.
     */
    public void putDownloadModel(DownloadModel model) {
        if (model == null) {
            return;
        }

        downloadModels.put(model.getId(), model);

        if (model.getDeepLink() != null) {
            model.getDeepLink().setId(model.getId());
            model.getDeepLink().setPackageName(model.getPackageName());
        }
    }

    /**
     * Synchronized with removeAdModels so a save and a removal do not interleave their map and
     * store updates. AdStore skips records whose id is 0, while this map still holds them.
     */
    public synchronized void saveAdModel(AdDownloadInfo adDownloadModel) {

        if (adDownloadModel == null)
            return;

        adModels.put(adDownloadModel.getId(), adDownloadModel);
        AdStore.getInstance().saveAdModel(adDownloadModel);
    }

    /**
     * Each id is removed from the map and collected as its decimal string, because AdStore keys
     * its entries by String.valueOf(id); for example, id 42 is removed from storage as key "42".
     */
    public synchronized void removeAdModels(List<Long> modelIds) {
        List<String> list = new ArrayList<>();
        for (long id : modelIds) {
            list.add(String.valueOf(id));
            adModels.remove(id);
        }
        AdStore.getInstance().removeAdModels(list);
    }

    public AdDownloadInfo getAdModel(long modelId) {
        return adModels.get(modelId);
    }

    public DownloadEventConfig getEventConfig(long downloadId) {
        return eventConfigs.get(downloadId);
    }

    public AdDownloadInfo getAdModelByUrl(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        for (AdDownloadInfo model : adModels.values()) {
            if (model == null) {
                continue;
            }

            if (url.equals(model.getDownloadUrl())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Repeated calls after the first load do nothing, because the class lock is taken only while
     * cacheLoaded is still false. putAll keeps in-memory records whose ids are not stored. For an
     * id that is also stored, the stored copy replaces the one in memory.
     */
    public void restoreFromStorage() {
        DownloadExecutors.getInstance().postOrRun(new Runnable() {
            @Override
            public void run() {
                if (!cacheLoaded) {
                    synchronized (AdDownloadCache.class) {
                        if (!cacheLoaded) {
                            adModels.putAll(AdStore.getInstance().loadAdModels());
                            cacheLoaded = true;
                        }
                    }
                }
            }
        }, true);

    }

    /**
     * Only AdDownloadModel instances take the new package name; other models with the same URL
     * stay as they are. Empty arguments do nothing.
     */
    public void updatePackageNameByUrl(String url, String packageName) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName))
            return;

        for (DownloadModel model : downloadModels.values()) {
            if (model instanceof AdDownloadModel && TextUtils.equals(model.getDownloadUrl(), url)) {
                ((AdDownloadModel) model).setPackageName(packageName);
            }
        }
    }

    public DownloadController getController(long downloadId) {
        return controllers.get(downloadId);
    }

    /**
     * Returns the live map rather than a copy, so writes made through it bypass AdStore.
     */
    public ConcurrentHashMap<Long, AdDownloadInfo> getAdModels() {
        return adModels;
    }

    public static class SingletonHolder {

        public static AdDownloadCache instance = new AdDownloadCache();

        public static AdDownloadCache getInstance() {
            return AdDownloadCache.SingletonHolder.instance;
        }

    }

    /**
     * Missing event configs and controllers are replaced by fresh default objects, and these
     * defaults are not stored back in the maps. The model field stays null when no model is
     * registered for the id.
     */
    @NonNull
    public DownloadTaskInfo createDownloadShowInfo(long downloadId) {
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.id = downloadId;
        info.model = getDownloadModel(downloadId);
        info.eventConfig = getEventConfig(downloadId);
        if (info.eventConfig == null) {
            info.eventConfig = new DefaultDownloadEventConfig();
        }
        info.controller = getController(downloadId);
        if (info.controller == null) {
            info.controller = new DefaultDownloadController();
        }
        return info;
    }

}
