/*
 * Builds org.json objects that describe the host app and device, and fetches two more JSON objects
 * through ActionHelper actions. buildDeviceJson uses getAppLabel for one of its fields and reads
 * SdkInitializer.initTime as it stands. The builders log a JSONException and return null, and the
 * two loaders return null when their call throws or yields anything but a JSONObject, so callers
 * must handle null from every method. Nothing is cached, so each call builds a new object.
 */
package cn.jiguang.collect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Pair;

import cn.jiguang.bridge.ActionHelper;
import cn.jiguang.deviceinfo.AppInfo;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.PackageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;

/**
 * Only static methods and no fields, so calls share no state within this class.
 */
public final class DeviceInfoJson {

    // Joins the app key and the device identity into a single value
    public static JSONObject buildIdentityJson(Context context) {
        try {
            JSONObject json = new JSONObject();
            String appKey = AppInfo.getAppKey(context);
            String identity = DeviceInfo.getDeviceIdentity(context);
            // The value joins appKey, a decoded separator and identity; string concatenation turns
            // a null appKey or identity into the text "null" rather than failing.
            json.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), appKey + StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ) + identity);
            return json;
        } catch (JSONException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), e);
            // Callers get null rather than a partial object when the put fails.
            return null;
        }
    }

    public static JSONObject loadPrimaryInfo(Context context) {
        try {
            // Any result that is not a JSONObject, null included, falls through to the null return
            // below.
            Object result = ActionHelper.invokeActionWithBundle(context,
                    StringDecoder.decode(new byte[]{} ,
                            new byte[]{} ), null, null);
            if (result instanceof JSONObject) {
                return (JSONObject) result;
            }
        } catch (Exception e) {
            // Exceptions are swallowed without logging, unlike in the builders.
            ;
        }

        return null;
    }

    /**
     * Follows the same flow as loadPrimaryInfo.
     */
    public static JSONObject loadBackupInfo(Context context) {
        try {
            Object result = ActionHelper.invokeActionWithBundle(context,
                    StringDecoder.decode(new byte[]{} ,
                            new byte[]{} ), null, null);
            if (result instanceof JSONObject) {
                return (JSONObject) result;
            }
        } catch (Exception e) {
            ;
        }

        return null;
    }

    public static JSONObject buildDeviceJson(Context context) {
        try {
            JSONObject json = new JSONObject();
            // Only JSONException is caught, so a null pair or a second element that is not a Long
            // throws to the caller.
            Pair versionInfo = AppInfo.getVersionInfo(context);
            json.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), Long.toString(((Long) versionInfo.second).longValue()));
            json.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), PackageUtils.getPackageName2(context));
            json.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), getAppLabel(context));
            json.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), SdkInitializer.initTime);
            json.put(StringDecoder.decode(new byte[]{(byte) -64 ,
                    (byte) -12 ,(byte) -47 ,(byte) -37 ,(byte) -41 ,(byte) -31 ,(byte) -45 ,(byte) -9 ,(byte) -56 ,(byte) -21 ,(byte) -49 } ,
                    new byte[]{} ), versionInfo.first);
            return json;
        } catch (JSONException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), e);
            return null;
        }
    }

    /**
     * Tries the label resource first, then the non-localized label, then the PackageManager label.
     */
    public static String getAppLabel(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // A labelRes of 0 means there is no resource id to resolve.
            if (appInfo.labelRes == 0) {
                return appInfo.nonLocalizedLabel != null ? appInfo.nonLocalizedLabel.toString()
                        : context.getPackageManager().getApplicationLabel(appInfo).toString();
            } else {
                // Resolves the label for the current locale through the context's resources.
                return context.getString(appInfo.labelRes);
            }
        } catch (Exception e) {
            // Any failure, such as a label resource that cannot be found, is logged and gives
            // null.
            Logger2.debug(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), e);
            return null;
        }
    }

    /**
     * Takes no input, so every call returns equal content.
     */
    public static JSONObject buildSampleJson() {
        try {
            JSONObject root = new JSONObject();
            root.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ));
            root.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ));
            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ));
            item.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ));
            items.put(item);
            // A new object is needed here because putting more keys into the first one would
            // change the element already stored in the array.
            item = new JSONObject();
            item.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ));
            item.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ));
            items.put(item);
            // The array holds two objects with two string fields each.
            root.put(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), items);
            return root;
        } catch (JSONException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), StringDecoder.decode(new byte[]{} ,
                    new byte[]{} ), e);
            return null;
        }
    }
}
