/*
 * Collects device and app details into a JSON object. putInfo writes the device id, channel,
 * version code and name, model, locale string, package name and raw time-zone offset under keys
 * from ByteStringDecoder. It reads the context and versions from SdkFacade. The single INSTANCE
 * keeps no fields of its own.
 */
package app.device2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

import app.encoding.lookup.SdkFacade;
import app.net.util.RequestUtils;

/**
 * 设备信息
 *
 */
public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    public final Locale getLocale() {
        // From API 24 (N) the display-category locale is used, which can differ from the default
        // formatting locale; older releases have only the one default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        }
        return Locale.getDefault();
    }

    /**
     * p is changed in place, so keys written before a failing put stay in it when JSONException is
     * thrown.
     */
    public final void putInfo(JSONObject p) throws JSONException {
        Context c = SdkFacade.getContext();
        String pkg = c.getPackageName();
        String androidId = RequestUtils.getDeviceId(c);
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        String channel = RequestUtils.getChannel(c);
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channel);
        int vc = SdkFacade.getVersionCode();
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), vc);
        String vn = SdkFacade.getVersionName();
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), vn);
        String mod = Build.MODEL;
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mod);
        String lang = getLocaleString();
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), lang);
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), pkg);
        // Raw offset in milliseconds from UTC, ignoring daylight saving; for example, UTC+8 gives
        // 28800000.
        int tz = TimeZone.getDefault().getRawOffset();
        p.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), tz);
    }

    public final String getLocaleString() {
        Locale locale = getLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // For example, language en with country US gives en_US, while a locale with no country
        // gives just en.
        if (TextUtils.isEmpty(country)) {
            return language;
        } else {
            return language + "_" + country;
        }
    }
}
