/*
 * Collects app and device attributes once into a shared singleton and turns them into JSON. init
 * reads or creates a persistent random id through SpHelper. It then loads the app label, version,
 * manifest meta-data, a hash of the signing certificate, package name, OS and build fields, a
 * value from ReflectHelper, and the screen size. toJson writes each non-empty string field under a
 * decoded key and always writes the three int fields. It should therefore be called after init if
 * it is to carry data.
 */
package cn.jiguang.verifysdk.core.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.HashUtils;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DeviceInfo {
    public static DeviceInfo sInstance;
    /**
     * transient keeps this flag out of Java serialization. It guards init, so once set, later init
     * calls do nothing.
     */
    public transient boolean initialized;
    public String appKey;

    public String androidId;
    public String appName;
    public String channel;
    public String deviceIdentifier;
    public String packageName;
    public String signatureHash;
    public String otherInfo;
    public String versionName;
    public String extraInfo;
    public String osVersion;
    public String model;
    public String device;
    public int versionCode;

    /**
     * Both stay 0 until init reads the display metrics, and toJson writes them even then.
     */
    public int screenWidth;
    public int screenHeight;

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    /**
     * Any exception, such as a null versionName at the length check, is logged. In that case
     * versionCode and any field already assigned keep their new values. A 35-character versionName
     * is cut to its first 30 characters.
     */
    private void loadVersionInfo(Context context) {
        try {
            PackageInfo peekPackageInfo = DeviceUtil.getPackageInfoSafe(context, context.getPackageName(), 0);
            this.versionCode = peekPackageInfo.versionCode;
            this.versionName = peekPackageInfo.versionName;
            if (this.versionName.length() > 30) {
                this.versionName = this.versionName.substring(0, 30);
            }
        } catch (Exception e) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Null or empty input gives "". Otherwise every match of the decoded pattern is removed, and
     * the pattern is compiled again on each call.
     */
    public static String stripSpecialChars(String str) {
        return TextUtils.isEmpty(str) ? "" : Pattern.compile(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).matcher(str).replaceAll("");
    }

    // Reads the app key and channel from the manifest meta-data; the key must be 24 characters long.
    private boolean loadMetaData(Context context) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled
            // in.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo == null) {
                Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            } else if (applicationInfo.metaData == null) {
                Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            } else {
                this.appKey = applicationInfo.metaData.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(this.appKey)) {
                    Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                } else if (this.appKey.length() != 24) {
                    Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder().append(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(this.appKey).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    return false;
                } else {
                    // The key is lowercased with the default locale only after it passes both the
                    // emptiness check and the length check.
                    this.appKey = this.appKey.toLowerCase(Locale.getDefault());
                    // The channel is optional. A missing or fully stripped channel is only logged,
                    // and the method still returns true.
                    this.channel = stripSpecialChars(applicationInfo.metaData.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                    if (TextUtils.isEmpty(this.channel)) {
                        Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.channel);
                    }
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return false;
        }
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is used. Any exception,
     * such as an empty signature array, gives null.
     */
    private String getSignature(Context context) {
        try {
            return DeviceUtil.getPackageInfoSafe(context, context.getPackageName(), 64).signatures[0].toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void init(Context context) {
        if (!this.initialized) {
            // The "" default makes SpHelper.get return a String. When nothing is stored, a random
            // UUID is created and saved through SpHelper.put, so later runs read it back.
            this.androidId = (String) SpHelper.get(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            if (TextUtils.isEmpty(this.androidId)) {
                this.androidId = UUID.randomUUID().toString();
                SpHelper.put(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.androidId);
            }
            // The app label is read only when getApplicationInfo found the package. Otherwise
            // appName stays unset.
            ApplicationInfo info = getApplicationInfo(context);
            if (info != null) {
                this.appName = context.getPackageManager().getApplicationLabel(info).toString();
            }
            loadVersionInfo(context);
            // The boolean result is ignored, so init finishes even when the app key or channel
            // could not be loaded.
            loadMetaData(context);
            String signature = getSignature(context);
            // A null or empty signature leaves signatureHash unset, and toJson then omits it.
            if (!TextUtils.isEmpty(signature)) {
                this.signatureHash = HashUtils.digestChars(signature);
            }
            this.packageName = context.getPackageName();
            // Joins the release string, a decoded separator and the SDK level into one value.
            this.osVersion = new StringBuilder().append(Build.VERSION.RELEASE).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(Build.VERSION.SDK_INT).toString();
            this.model = Build.MODEL;
            // ReflectHelper.invokeStatic returns its third argument when the reflective call
            // fails, so the value here may be that fallback.
            this.deviceIdentifier = ReflectHelper.invokeStatic(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            this.device = Build.DEVICE;
            // extraInfo is not filled anywhere in init. This only makes it non-null, and toJson
            // skips it while it is empty.
            if (TextUtils.isEmpty(this.extraInfo)) {
                this.extraInfo = "";
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                this.screenWidth = displayMetrics.widthPixels;
                this.screenHeight = displayMetrics.heightPixels;
            }
            // Set last. If an earlier step throws, the flag stays false and a later init call
            // repeats all the steps.
            this.initialized = true;
        }
    }

    /**
     * A string field is added only when it is non-empty, so missing values produce no key at all.
     * The three ints are always written, as 0 before init. A JSONException stops at the failing
     * put, and the object built up to that point is returned.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.appName)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.appName);
            }
            if (!TextUtils.isEmpty(this.packageName)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.packageName);
            }
            if (!TextUtils.isEmpty(this.appKey)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.appKey);
            }
            if (!TextUtils.isEmpty(this.signatureHash)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.signatureHash);
            }
            if (!TextUtils.isEmpty(this.osVersion)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.osVersion);
            }
            if (!TextUtils.isEmpty(this.model)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.model);
            }
            if (!TextUtils.isEmpty(this.deviceIdentifier)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceIdentifier);
            }
            if (!TextUtils.isEmpty(this.device)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.device);
            }
            if (!TextUtils.isEmpty(this.channel)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.channel);
            }
            if (!TextUtils.isEmpty(this.extraInfo)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.extraInfo);
            }
            if (!TextUtils.isEmpty(this.otherInfo)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.otherInfo);
            }
            if (!TextUtils.isEmpty(this.versionName)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.versionName);
            }
            if (!TextUtils.isEmpty(this.androidId)) {
                jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.androidId);
            }
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.screenWidth);
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.screenHeight);
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Flag 0 asks for no extra data. A missing package is logged and gives null, which init checks
     * before reading the label.
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
            return null;
        }
    }
}
