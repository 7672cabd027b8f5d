/*
 * The class builds a JSON object of app and device fields for reporting. build() creates the
 * object and passes it to fill(). fill() gets the context from SdkFacade and reads key values from
 * LegacyKeys, ids and versions from PasteManager, then adds the device model, locale, package name
 * and time-zone offset. Each JSON key is decoded at the moment it is put.
 */
package app.base.core.privacy.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.weldeza.bridge.paster.PasteManager;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.lookup.SdkFacade;
import app.prefs.remote.LegacyKeys;

/**
 * DeviceInfo
 */
public class DeviceInfoBuilder {

    static {
        // This runs once, on class initialization, and its result is discarded.
        app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static JSONObject build() {
        JSONObject object = new JSONObject();
        try {
            // If a put throws JSONException, the exception is swallowed. Fields already added stay
            // in the object, so the caller may get a partial object instead of an error.
            fill(object);
        } catch (JSONException e) {
        }
        return object;
    }

    public static void fill(JSONObject object) throws JSONException {
        Context context = SdkFacade.getContext();
        String packageName = context.getPackageName();
        // The getter is called up to twice. A null result becomes "" so the key is still written.
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), (LegacyKeys.getPrimaryKey(context) != null ? LegacyKeys.getPrimaryKey(context) : ""));
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PasteManager.INSTANCE.getPid());
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), (LegacyKeys.getSecondaryKey(context) != null ? LegacyKeys.getSecondaryKey(context) : ""));

        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PasteManager.INSTANCE.getVersionCode());
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PasteManager.INSTANCE.getVersionFull());
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
        // The same null-to-empty guard as the key fields. getLocaleName() is evaluated a second
        // time when its value is non-null.
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), (getLocaleName() != null ? getLocaleName() : ""));
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        // getRawOffset() gives the standard offset from UTC in milliseconds and ignores daylight
        // saving. For example, UTC+8 gives 8 × 3,600,000 = 28,800,000.
        object.put(app.util.codec.ByteStringDecoder.decode(new byte[]{}, new byte[]{}), TimeZone.getDefault().getRawOffset());
    }

    /**
     * The result joins language and country with an underscore, so language "zh" with country "CN"
     * gives "zh_CN". When the country is empty, only the language is returned, for example "en".
     */
    public static String getLocaleName() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            language = language + "_" + country;
        }
        return language;
    }
}
