package com.ss.android.downloadlib.addownload.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdRecord;

import org.json.JSONArray;

import java.util.concurrent.CopyOnWriteArrayList;

// The downloads waiting for their install prompt, kept as a JSON list in preferences.
public class DownloadStore {

    private SharedPreferences prefs(String name) {
        return DownloadGlobals.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public CopyOnWriteArrayList<AdRecord> load(String name, String key) {
        CopyOnWriteArrayList<AdRecord> out = new CopyOnWriteArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(name).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                AdRecord record = AdRecord.fromJson(array.optJSONObject(i));
                if (record != null) {
                    out.add(record);
                }
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    public void save(String name, String key, CopyOnWriteArrayList<AdRecord> records) {
        JSONArray array = new JSONArray();
        for (AdRecord record : records) {
            array.put(record.toJson());
        }
        prefs(name).edit().putString(key, array.toString()).apply();
    }

    public void clear(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }
}
