/*
 * Builds Android Bundles that describe single analytics events such as clicks, download start and
 * end, image loads, update checks and scan statistics, with one static factory per event kind.
 * Each method makes a new Bundle, fills it and returns it, so calls share no state. Most values
 * are stored as strings under keys ending in "_s", and ints and longs are turned into decimal text
 * with String.valueOf. Most factories fix the action_s value to a literal, while create,
 * createAction and createUpdate take it from the caller.
 */
package app.analytics;

import android.os.Bundle;

import com.ss.android.socialbase.appdownloader.check.RomUtils;

public class BundleFactory {

    /**
     * Fixes action_s to "click" and turns every int argument into decimal text, so type 3 is
     * stored as "3" under result_code_s and target 1 as "1" under install_type_s.
     */
    public static Bundle createClick(long id, String fromSource, String to, String extId, String referrer, int type, String action, int count, String state, int target) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("", String.valueOf(id));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", extId);
        bundle.putString("to_destination_s", to);
        bundle.putString("trigger_s", referrer);
        bundle.putString("result_code_s", String.valueOf(type));
        bundle.putString("text_s", action);
        bundle.putString("version_code_s", String.valueOf(count));
        bundle.putString("package_name_s", state);
        bundle.putString("install_type_s", String.valueOf(target));
        return bundle;
    }

    /**
     * The action comes from the caller, so one key layout can serve several download-related
     * actions; the location, package name and file name are stored as given, nulls included.
     */
    public static Bundle create(long id, String fromSource, String to, String extId, String action, int type, String location, String packageName, String fileName, String label) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("", String.valueOf(id));
        bundle.putString("action_s", action);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", extId);
        bundle.putString("to_destination_s", to);
        bundle.putString("result_code_s", String.valueOf(type));
        bundle.putString("download_location_s", location);
        bundle.putString("package_name_s", packageName);
        bundle.putString("file_name_s", fileName);
        bundle.putString("text_s", label);
        return bundle;
    }

    /**
     * Records one image load: the URL goes under text_s and the int code becomes decimal text, so
     * code 200 is read back as "200".
     */
    public static Bundle createImageLoad(long id, String imageUrl, int code) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("", String.valueOf(id));
        bundle.putString("action_s", "image_load");
        bundle.putString("result_code_s", String.valueOf(code));
        bundle.putString("text_s", imageUrl);
        return bundle;
    }

    /**
     * Fixes action_s to "end"; the id is stored under the same key the other factories use, and
     * code is written as decimal text.
     */
    public static Bundle createEnd(long id, String type, String source, String extId, int code, String pkg) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", source);
        bundle.putString("", String.valueOf(id));
        bundle.putString("ref_url_s", extId);
        bundle.putString("result_code_s", String.valueOf(code));
        bundle.putString("reason_s", pkg);
        return bundle;
    }

    /**
     * Fixes action_s to "start"; versionCode is stored as text, so 42 is read back with getString
     * as "42", not with getInt.
     */
    public static Bundle createStart(long id, String type, String source, String location, int versionCode, String packageName, String refUrl) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "start");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", source);
        bundle.putString("", String.valueOf(id));
        bundle.putString("ref_url_s", refUrl);
        bundle.putString("download_location_s", location);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("package_name_s", packageName);
        return bundle;
    }

    public static Bundle createAction(String source, String action) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("action_s", source);
        bundle.putString("action_s", action);
        return bundle;
    }

    /**
     * Holds the fewest fields of the id-based events: the id, the literal action "show", the
     * source and extId.
     */
    public static Bundle createShow(long id, String source, String extId) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("", String.valueOf(id));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", source);
        bundle.putString("type_s", extId);
        return bundle;
    }

    /**
     * Mixes value types: take_l is a long, and the two counts and the flag are ints despite the
     * "_l" suffix, so readers must call getInt for them; check becomes 1 when true and 0 when
     * false.
     */
    public static Bundle createEndStats(String type, int id, long time, int total, boolean check, int size) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("result_code_s", String.valueOf(id));
        bundle.putLong("take_l", time);
        bundle.putInt("apk_count_l", total);
        bundle.putInt("file_count_l", size);
        bundle.putInt("can_updated_l", check ? 1 : 0);
        return bundle;
    }

    /**
     * The int updateCode is widened to long by putLong, so both version codes can be read with
     * getLong.
     */
    public static Bundle createUpdate(String type, String channel, String source,
                                      long currCode, int updateCode, String id) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("action_s", type);
        bundle.putString("default_apk_channel_s", channel);
        bundle.putString("install_source_s", source);
        bundle.putLong("last_version_code_l", currCode);
        bundle.putLong("cur_version_code_l", updateCode);
        bundle.putString("package_name_s", id);
        // The ROM version name is fetched again on every call and is not cached here.
        bundle.putString("", RomUtils.getRomVersionName());
        return bundle;
    }

    /**
     * Same layout as createImageLoad except that action_s is "image_preload", so the two cases
     * differ only by that value.
     */
    public static Bundle createImagePreload(long id, String imageUrl, int code) {
        // make bundle
        Bundle bundle = new Bundle();
        bundle.putString("", String.valueOf(id));
        bundle.putString("action_s", "image_preload");
        bundle.putString("result_code_s", String.valueOf(code));
        bundle.putString("text_s", imageUrl);
        return bundle;
    }
}
