/*
 * Persists AdDownloadInfo records in a private SharedPreferences file, one entry per record. Each
 * entry's key is the record id in decimal and its value is the record's JSON text. Saves and
 * removals are posted through DownloadExecutors and committed with apply. loadAdModels reads the
 * file on the calling thread and rebuilds a map keyed by id. AdDownloadCache calls these methods
 * when it saves, removes and restores records.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

/**
 * 广告下载相关信息存储
 */
public class AdStore {

    private AdStore() {

    }

    private SharedPreferences getSharedPreferences2() {
        return DownloadGlobals.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static AdStore getInstance() {
        return AdStore.SingletonHolder.getInstance();
    }

    public void saveAdModel(AdDownloadInfo adDownloadModel) {
        List<AdDownloadInfo> list = new ArrayList<>();
        list.add(adDownloadModel);
        saveAdModels(list);
    }

    /**
     * Records that are null or have id 0 are skipped. One editor collects all the other entries,
     * and a single apply commits them together. If the task runs later, it reads the caller's
     * collection as it is at that time.
     */
    public synchronized void saveAdModels(Collection<AdDownloadInfo> adDownloadModels) {
        if (adDownloadModels == null || adDownloadModels.isEmpty()) {
            return;
        }
        DownloadExecutors.getInstance().postOrRun(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getSharedPreferences2().edit();
                for (AdDownloadInfo adModel : adDownloadModels) {
                    if (adModel != null && adModel.getId() != 0L) {
                        editor.putString(String.valueOf(adModel.getId()), adModel.toJson().toString());
                    }
                }
                editor.apply();
            }
        }, true);
    }

    /**
     * Keys must be the decimal ids used when saving. Removing a key that is not in the file
     * changes nothing.
     */
    public void removeAdModels(List<String> modelIds) {
        if (modelIds == null || modelIds.isEmpty()) {
            return;
        }
        DownloadExecutors.getInstance().postOrRun(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getSharedPreferences2().edit();
                for (String id : modelIds) {
                    editor.remove(id);
                }
                editor.apply();
            }
        }, true);

    }

    /**
     * A key that is not a number makes Long.valueOf throw, and a value that is not valid JSON
     * makes the parse throw. Either way the exception is printed and the entry skipped. Ids of 0
     * or below, and records that fromJson returns as null, are skipped too. For example, key "42"
     * with a parsable value is loaded under 42L.
     */
    @NonNull
    public ConcurrentHashMap<Long, AdDownloadInfo> loadAdModels() {
        ConcurrentHashMap<Long, AdDownloadInfo> map = new ConcurrentHashMap<>();
        Map<String, ?> values = getSharedPreferences2().getAll();
        if (values == null)
            return map;

        Iterator<? extends Map.Entry<String, ?>> iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> entry = iterator.next();
            if (entry.getValue() == null) {
                continue;
            }
            try {
                long modelId = Long.valueOf(entry.getKey());
                AdDownloadInfo adModel = AdDownloadInfo.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (modelId > 0 && adModel != null) {
                    map.put(modelId, adModel);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static class SingletonHolder {
        public static AdStore instance = new AdStore();

        public static AdStore getInstance() {
            return SingletonHolder.instance;
        }
    }

}
