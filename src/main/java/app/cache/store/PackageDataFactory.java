package app.cache.store;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.prefetch.SwitchBroadcast;
import app.cache.prefetch.SwitchStatus;
import base.storage.prefs.MultiLineSequence;

/** The downloaded packages the app keeps track of, by their file path. */
public final class PackageDataFactory {
    static final String FILE = "package_data";
    static final String KEY_PATHS = "paths";

    /** The key under which a package's download id is kept. */
    public static String toKey(String path) {
        return "id:" + path;
    }

    /** Keeps a downloaded package's path, so a finished download can be found by its id. */
    public static void recordPackage(Context context, String path) {
        MultiLineSequence.addValue(context, FILE, KEY_PATHS, path);
    }

    /** The record of the stored remote switch with this url, or null when none has it. */
    public static CacheRecord findRecord(Context context, String url) {
        for (SwitchStatus status : SwitchBroadcast.getStatuses(context)) {
            if (url.equals(status.getUrl())) {
                return new CacheRecord(status);
            }
        }
        return null;
    }

    /** The record as one JSON text (the form it is kept under in the preferences). */
    public static String encode(CacheRecord record) {
        try {
            return new JSONObject().put("url", record.url).put("path", record.path)
                    .put("status", record.status).put("etag", record.etag).put("version", record.version)
                    .put("mimeType", record.mimeType).put("title", record.title).put("encoding", record.encoding)
                    .put("bodyText", record.bodyText).put("description", record.description)
                    .put("source", record.source).put("referer", record.referer)
                    .put("headerText", record.headerText).put("extra", record.extra).put("note", record.note)
                    .put("extraRaw", record.extraRaw).put("tag", record.tag).put("group", record.group)
                    .put("priority", record.priority).put("timestamp", record.timestamp).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
