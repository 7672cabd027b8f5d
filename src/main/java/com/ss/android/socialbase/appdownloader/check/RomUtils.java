/*
 * Works out which vendor ROM the device runs by probing a fixed sequence of system property keys,
 * then Build.MANUFACTURER and Build.DISPLAY, and caches the outcome in public static fields. isRom
 * runs the probe once; a non-null romName marks the cache as filled, so later calls only compare
 * names. The is*Rom helpers and matchesOppoBrand funnel into isRom, and the getters call isRom("")
 * to fill the cache on first use. Property reads go through getRomProperty, which tries a
 * reflective lookup when a global setting allows it and otherwise, or on failure, reads the first
 * line of a shell command's output. The isFlagRom* checks use a separately cached romFlag.
 */
package com.ss.android.socialbase.appdownloader.check;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.PackageInfoUtils;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.codec.StringDecoder;

public class RomUtils {

    /**
     * Version label picked together with romName; empty when the last manufacturer fallback is
     * taken.
     */
    public static String romVersionName;
    /**
     * Detected ROM name; once non-null, isRom skips all probing and only compares against it, so
     * this field is also the cache flag.
     */
    public static String romName;
    /**
     * Value that identified the ROM; it can stay null or empty after the manufacturer-only
     * branches, which read no property.
     */
    public static String romValue;
    /**
     * Cached flag property; isRom also sets it when its first probe hits, and initRomFlag then
     * keeps that value instead of reading its own key.
     */
    public static String romFlag;
    /**
     * Copied from DownloadConstants.UPPER_OPPO; its emptiness is the guard for the one-time setup
     * in initBrandConstants.
     */
    public static String brandUpper;
    /**
     * Property key built in initBrandConstants; empty until then, which is why isRom initializes
     * brand constants before probing.
     */
    public static String oppoPropKey = "";
    /**
     * Built the same way and passed to PackageInfoUtils.getVersionCode; when that returns above -1
     * it becomes romVersionName itself.
     */
    public static String oppoFallbackKey = "";
    /**
     * Boxed so that null can mean the check in isRomCheckCached has not been computed yet.
     */
    public static Boolean romCheckResult;

    /**
     * Each of these wrappers compares the cached ROM name with a different decoded constant.
     */
    public static boolean isPrimaryRom() {
        return isRom(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * romFlag is filled once by initRomFlag, and the decoded constant is the receiver of equals,
     * so the comparison never meets a null receiver.
     */
    public static boolean isFlagRomA() {
        initRomFlag();
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romFlag);
    }

    public static boolean isQuinaryRom() {
        return isRom(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The argument is used only in the final comparison, so passing an empty string, as the
     * getters do, just fills the cache. Each probe that finds a non-empty value fixes romName and
     * romVersionName and skips the rest.
     */
    public static boolean isRom(String str) {
        // Must run first because oppoPropKey and oppoFallbackKey are empty until initialized.
        initBrandConstants();
        if (romName != null) {
            return romName.equals(str);
        }

        boolean success;
        // Only this first probe also stores its hit into romFlag.
        romValue = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(romValue)) {
            romName = StringDecoder.decode(new byte[]{}, new byte[]{});
            romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
            romFlag = romValue;
        } else {
            romValue = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(romValue)) {
                romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // On a hit romName becomes brandUpper, so matchesOppoBrand returns true.
                romValue = getRomProperty(oppoPropKey);
                if (!TextUtils.isEmpty(romValue)) {
                    romName = brandUpper;
                    // Uses oppoFallbackKey as the label when a version above -1 is reported for
                    // it, else a decoded default.
                    romVersionName = PackageInfoUtils.getVersionCode(oppoFallbackKey) > -1 ? oppoFallbackKey : StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    romValue = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(romValue)) {
                        romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        romValue = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!TextUtils.isEmpty(romValue)) {
                            romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                            romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            romValue = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (!TextUtils.isEmpty(romValue)) {
                                romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                romValue = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (!TextUtils.isEmpty(romValue)) {
                                    romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (getBuildManufacturer().toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (getBuildManufacturer().toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (getBuildManufacturer().toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else if (getBuildDisplay().toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    romVersionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    // This branch takes romValue from Build.DISPLAY instead of a
                                    // property and returns early with the same comparison.
                                    romValue = getBuildDisplay();
                                    return romName.equals(str);
                                } else if (getBuildManufacturer().toUpperCase().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    romName = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    // The property read is kept even if empty; romName is already
                                    // set, so the cache counts as filled either way.
                                    romValue = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (PackageInfoUtils.getVersionCode(oppoFallbackKey) > -1) {
                                        success = true;
                                    } else {
                                        success = false;
                                    }
                                    romVersionName = success ? oppoFallbackKey : StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else {
                                    // Last resort: the uppercased manufacturer becomes the name,
                                    // with empty version and value, so a device that matches
                                    // nothing still gets a non-null name.
                                    romName = getBuildManufacturer().toUpperCase();
                                    romVersionName = "";
                                    romValue = "";
                                    return romName.equals(str);
                                }
                            }
                        }
                    }
                }
            }
        }
        return romName.equals(str);
    }

    /**
     * The global setting defaults to true; any Throwable from reflection is printed and the shell
     * reader then runs for the same key.
     */
    public static String getRomProperty(String str) {
        if (DownloadSetting.getGlobalSettings().optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
            try {
                return getSystemPropertyReflect(str);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return readShellProperty(str);
    }

    public static boolean isSecondaryRom() {
        return isRom(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * brandUpper must be set before it is evaluated as the argument; isRom would initialize it too
     * late for this call.
     */
    public static boolean matchesOppoBrand() {
        initBrandConstants();
        return isRom(brandUpper);
    }

    /**
     * Appends the key to a decoded command and returns only the first output line, or null if
     * there was no output or any step threw.
     */
    public static String readShellProperty(String str) {
        BufferedReader bufferedReader = null;
        String readLine;
        try {
            Process exec = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            readLine = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Throwable e) {
            DownloadUtils.safeClose(bufferedReader);
            return null;
        }
        DownloadUtils.safeClose(bufferedReader);
        return readLine;
    }

    public static boolean isTertiaryRom() {
        return isRom(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isQuaternaryRom() {
        return isRom(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isRomCheckCached() {
        if (romCheckResult == null) {
            // Computed once and kept for the lifetime of the process.
            romCheckResult = DeviceEnv.getProperty().equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return romCheckResult.booleanValue();
    }

    public static String getRomVersionName() {
        // isRom is called only to fill the cache; its comparison result is ignored.
        if (romVersionName == null)
            isRom("");
        return romVersionName;
    }

    public static String getRomName() {
        if (romName == null)
            isRom("");
        return romName;
    }

    @NonNull
    public static String getBuildDisplay() {
        // Null becomes an empty string so callers can chain toUpperCase; surrounding whitespace is
        // trimmed.
        if (Build.DISPLAY == null)
            return "";
        return Build.DISPLAY.trim();
    }

    public static boolean isFlagRomB() {
        initRomFlag();
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romFlag);
    }

    @NonNull
    public static String getBuildManufacturer() {
        // Same null and trim handling as getBuildDisplay.
        if (Build.MANUFACTURER == null)
            return "";
        return Build.MANUFACTURER.trim();
    }

    /**
     * Calls DownloadComponentManager.ensureOPPO() before reading DownloadConstants; each key is a
     * decoded prefix, DownloadConstants.LOWER_OPPO and a decoded suffix.
     */
    public static void initBrandConstants() {
        if (TextUtils.isEmpty(brandUpper)) {
            DownloadComponentManager.ensureOPPO();
            brandUpper = DownloadConstants.UPPER_OPPO;
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(DownloadConstants.LOWER_OPPO);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            oppoPropKey = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb2.append(DownloadConstants.LOWER_OPPO);
            sb2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            oppoFallbackKey = sb2.toString();
        }
    }

    public static String getRomValue() {
        // romValue can remain null after detection; the repeated isRom call then returns at once
        // because romName is set, and null is returned.
        if (romValue == null)
            isRom("");
        return romValue;
    }

    public static boolean isFlagRomC() {
        initRomFlag();
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(romFlag);
    }

    /**
     * An exception is printed and leaves romFlag null, which is then replaced by an empty string
     * so the property is not read again.
     */
    public static void initRomFlag() {
        if (romFlag == null) {
            try {
                romFlag = getRomProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (romFlag == null) {
                romFlag = "";
            }
        }
    }

    /**
     * Loads a class by decoded name and invokes its static String-taking method, also decoded,
     * with the key; checked reflection failures propagate to getRomProperty, which falls back to
     * the shell reader.
     */
    public static String getSystemPropertyReflect(String str) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
        return (String) method.invoke(null, str);
    }

}
