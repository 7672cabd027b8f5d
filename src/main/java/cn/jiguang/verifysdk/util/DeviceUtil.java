/*
 * Collects device, SIM, network and app facts for the SDK and sets up WebViews, using only static
 * helpers. Carrier detection starts at getCarrierType. It finds the active slot with
 * getSubscriptionSlotIndex, turns that slot into a subscription id, reads a per-subscription code
 * and maps it with mapNetworkTypeCode. When that gives 0, it falls back to slot-indexed system
 * properties (getCarrierCodeBySlot, then classifyOperator) and then to the default
 * TelephonyManager network type. Calls outside the public API go through reflection, with names
 * built at run time by ByteStringDecoder, and nearly every method catches Throwable and returns
 * -1, 0, false, null or the empty string instead of throwing.
 */
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.SdkType;
import cn.jiguang.internal.JConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;

import app.util.codec.ByteStringDecoder;

public class DeviceUtil {

    /**
     * Encoded class name that enableRemoteDebugging passes through NameDecoder before loading it
     * by reflection.
     */
    public static final byte[] encodedClassName = new byte[0];
    /**
     * Encoded method name, decoded the same way. The method is looked up on the class from
     * encodedClassName with one boolean parameter.
     */
    public static final byte[] encodedMethodName = new byte[0];

    /**
     * Folds raw type codes 1 to 20 into the buckets 2, 3, 4 and 5, with 0 for everything else. For
     * example 13 gives 4, 16 gives 2, 20 gives 5, and both 0 and -1 give 0. The -1 that
     * getNetworkType2 and getSimSlotInfo return on failure therefore becomes 0, which
     * getCarrierType reads as "unknown, try the next source". classifyOperator returns the same
     * set of values, so callers see one code space whichever source answered.
     */
    public static int mapNetworkTypeCode(int networkKind) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]),
                ByteStringDecoder.decode(new byte[0], new byte[0]) + networkKind);
        switch (networkKind) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 2;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return 3;
            case 13:
            case 18:
            case 19:
                return 4;
            case 16:
                return 2;
            case 20:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Picks a BitmapFactory inSampleSize from the decoded bounds. A landscape image wider than 960
     * is divided by 960 using integer division, so 2000x1000 gives 2 and 1919x900 gives 1.
     * Portrait or square images, and any image whose height is at most 1280, get 1. For example
     * 1000x3000 gives 1, and so does a 0x0 bounds result from a file that failed to decode.
     */
    public static int calculateSampleSize(int width, int height) {
        if (width > height && width > 960) {
            return width / 960;
        }
        if (height >= width || height <= 1280) {
            return 1;
        }
        return height / 1280;
    }



    /**
     * Turns a slot index into a subscription id by calling a static reflected method that takes an
     * int and returns an int array. Only the first array element is used. A negative slot, an
     * empty array or any thrown error leaves -1, and -1 is then resolved through
     * getDefaultSubscriptionId. A null array also ends in the catch, because reading its length
     * throws.
     */
    public static int getSubscriptionIdByIndex(Context context, int slotIndex) {
        String className;
        String subIdMethod;
        int defaultSubId = -1;
        if (slotIndex >= 0) {
            try {
                className = ByteStringDecoder.decode(new byte[0], new byte[0]);
                subIdMethod = ByteStringDecoder.decode(new byte[0], new byte[0]);
                Method method = Class.forName(className).getDeclaredMethod(subIdMethod, Integer.TYPE);
                method.setAccessible(true);
                int[] subIdArray = (int[]) method.invoke(null, Integer.valueOf(slotIndex));
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + Arrays.toString(subIdArray));
                defaultSubId = subIdArray.length > 0 ? subIdArray[0] : -1;
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + defaultSubId);
            } catch (Throwable th) {
                LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
            }
        }
        // -1 is the "not found" marker in this path, so any other value from the reflected call,
        // even a negative one, is returned as is.
        return defaultSubId != -1 ? defaultSubId : getDefaultSubscriptionId(context);
    }

    /**
     * Looks the resource up in the app's own package. getIdentifier returns 0 when there is no
     * match, and any thrown error also gives 0. The three require* methods rely on 0 meaning
     * "missing".
     */
    public static int getResourceId(Context context, String name, String type) {
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Returns null when the context is null, the name is empty or the flags are negative, before
     * any lookup is made. On core SDK version 332 or later the request goes through
     * JCoreManager.onEvent with event code 99, the package name and the boxed flags. A result that
     * is not a PackageInfo counts as null. Older versions ask the PackageManager directly. Any
     * thrown error, including NameNotFoundException for an unknown package, also gives null,
     * because packageInfo2 is never assigned.
     */
    public static PackageInfo getPackageInfoSafe(Context context, String pkgName, int flags) {
        Object packageInfoObj;
        PackageInfo packageInfo;
        PackageInfo packageInfo2 = null;
        try {
            if (context == null || TextUtils.isEmpty(pkgName) || flags < 0) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
                return null;
            }
            if (JConstants.SDK_VERSION_INT >= 332) {
                packageInfoObj = JCoreManager.onEvent(context, SdkType.JVERIFICATION.name(), 99, null, null, pkgName, Integer.valueOf(flags));
                if (packageInfoObj instanceof PackageInfo) {
                    packageInfo = (PackageInfo) packageInfoObj;
                } else {
                    packageInfo = null;
                }
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, flags);
            }
            return packageInfo;
        } catch (Throwable th) {
            LogUtil.debugFine(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
            return packageInfo2;
        }
    }

    /**
     * Returns null for an empty path or one without a directory separator, so a bare file name is
     * never decoded.
     */
    public static Drawable loadDrawableFromFile(String path) {
        if (TextUtils.isEmpty(path) || !path.contains(File.separator)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: inJustDecodeBounds fills only outWidth and outHeight, so no pixels are
        // allocated before the sample size is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight);
        // Second pass: this must be reset to false, or decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;
        return new BitmapDrawable(null, BitmapFactory.decodeFile(path, options));
    }

    /**
     * Reads at most 256 bytes from a path built at run time and decodes them with a charset name
     * that is also built at run time. It stops at end of file (read returns -1) and also at the
     * first zero byte. It returns null when nothing was read or when opening or decoding fails.
     * The finally block closes the stream on every path once it has been opened.
     */
    public static String readFileContent() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(ByteStringDecoder.decode(new byte[0], new byte[0]));
            byte[] bytes = new byte[256];

            int len = 0;

            int c;
            // read() runs before the length test, so when the buffer already holds 256 bytes, one
            // more byte is consumed and then dropped.
            while ((c = fis.read()) > 0 && len < 256) {
                bytes[len++] = (byte) c;
            }
            if (len > 0) {
                return new String(bytes, 0, len, ByteStringDecoder.decode(new byte[0], new byte[0]));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return null;
    }

    /**
     * Finds the operator string in two stages. The first stage runs only when a TelephonyManager
     * exists and getSubscriptionSlotIndex(context, false) is not -1. It calls a reflected method
     * with an int parameter on that manager and passes it the slot. If that yields null or empty,
     * the second stage uses the public getNetworkOperator. providerFallback is returned only when
     * both stages leave the value empty. getCarrierName passes null here.
     */
    public static String getOperatorName(Context context, String providerFallback) {
        TelephonyManager tpsServiceMgr;
        String userProvider = null;
        try {
            tpsServiceMgr = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            Integer subSlotIdx = getSubscriptionSlotIndex(context, false);

            // subSlotIdx is an Integer and is unboxed for this comparison.
            // getSubscriptionSlotIndex never returns null, so the unboxing cannot throw.
            if (tpsServiceMgr != null && subSlotIdx != -1) {
                Method method = Class.forName(ByteStringDecoder.decode(new byte[0], new byte[0])).getDeclaredMethod(ByteStringDecoder.decode(new byte[0], new byte[0]), Integer.TYPE);
                method.setAccessible(true);
                userProvider = (String) method.invoke(tpsServiceMgr, subSlotIdx);
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + userProvider);
            }
        } catch (Throwable e) {
            LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e);
        }

        if (android.text.TextUtils.isEmpty(userProvider)) {
            try {
                tpsServiceMgr = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
                if (tpsServiceMgr != null) {
                    userProvider = tpsServiceMgr.getNetworkOperator();

                    try {
                        LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + userProvider);
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        return android.text.TextUtils.isEmpty(userProvider) ? providerFallback : userProvider;
    }

    /**
     * Formats bytes as upper-case hex pairs with ':' between them and no trailing colon.
     * Integer.toHexString sign-extends negative bytes, so (byte)0xAB becomes "ffffffab". The
     * length > 2 branch keeps the last two characters, giving "AB". A value below 16, such as
     * 0x0A, gives the one-character string "a", and the length == 1 branch puts a run-time prefix
     * in front of it. length is taken before the prefix is added, so the two branches never both
     * apply. A null array throws NullPointerException.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            if (length == 1) {
                hex = ByteStringDecoder.decode(new byte[0], new byte[0]) + hex;
            }

            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }

            builder.append(hex.toUpperCase());
            if (i < bytes.length - 1) {
                builder.append(':');
            }
        }

        return builder.toString();
    }

    /**
     * Decodes a class and method name from the two static fields, looks up a public method on that
     * class that takes one boolean, and invokes it on settings with true. configureWebSettings
     * calls this first. Any failure, such as a missing class or method, is only logged, so setup
     * carries on.
     */
    public static void enableRemoteDebugging(WebSettings settings) {
        try {
            LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
            Class<?> targetClass = Class.forName(NameDecoder.decode(encodedClassName));
            Method targetMethod = targetClass.getMethod(NameDecoder.decode(encodedMethodName), Boolean.TYPE);
            targetMethod.invoke(settings, true);
        } catch (Throwable e) {
            LogUtil.debugFine(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e.getMessage());
        }
    }

    /**
     * Removes three JavaScript interfaces by name on API 11 and above. On API 21 and above it also
     * blocks loading of HTTP content into HTTPS pages. A failure in either step is logged, and
     * because both steps share one try, a failure in the first step skips the second.
     */
    public static void hardenWebView(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[0], new byte[0]));
                webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[0], new byte[0]));
                webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Throwable e) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e);
        }

    }

    /**
     * Reports true when either the legacy active NetworkInfo is connected or isNetworkValidated
     * agrees. The permission check only logs and does not stop the method. A null
     * ConnectivityManager throws inside the try and gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));

            if (!hasPermission(context, ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                LogUtil.debugFine(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            NetworkInfo activeNetworkInfo = connectivityMgr.getActiveNetworkInfo();
            boolean isConnectedHalf = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            boolean isNetworkValid = isNetworkValidated(context);
            // Equivalent to isConnectedHalf || isNetworkValid by De Morgan's law.
            return !(!isConnectedHalf && !isNetworkValid);
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Resolves an explicit Intent for the class with no flags. A null ResolveInfo means the
     * package manager does not know that component for this context.
     */
    public static boolean isActivityResolvable(Context context, Class<?> activity) {
        try {
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(new Intent(context, activity), 0);
            return resolveInfo != null;
        } catch (Throwable e) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e.getMessage());
            return false;
        }
    }

    /**
     * Combines a flag read by reflection from a no-argument ConnectivityManager method with
     * checkMobileDataState, which repeats the same read. In strict mode it also requires
     * isSimReady(context, true). If the reflection, the Boolean unboxing or anything else throws,
     * the answer depends only on the mode: lenient callers get true and strict callers get false.
     */
    public static boolean isDataConnectionActive(Context context, boolean isStrictMode) {
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(ByteStringDecoder.decode(new byte[0], new byte[0]));
            getMobileDataEnabledMethod.setAccessible(true);
            // Unboxing throws NullPointerException if the reflected method returns null, and that
            // lands in the catch below.
            boolean useJavaApi = (Boolean) getMobileDataEnabledMethod.invoke(connectivityMgr);
            boolean useDualSimApi = checkMobileDataState(connectivityMgr, context, isStrictMode);
            boolean enableDualMobileData = useJavaApi || useDualSimApi;
            LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + useJavaApi + ByteStringDecoder.decode(new byte[0], new byte[0]) + useDualSimApi);
            if (isStrictMode) {
                boolean simCardAvailable = isSimReady(context, isStrictMode);
                enableDualMobileData = enableDualMobileData && simCardAvailable;
            }

            return enableDualMobileData;
        } catch (Throwable e) {
            LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e.getMessage(), e);
        }

        return !isStrictMode;
    }

    /**
     * Returns the same reflected flag that isDataConnectionActive reads. On API 26 and above it
     * also queries isDataEnabled for the default subscription, but that result only chooses which
     * message is logged. The catch is for Exception, not Throwable, so a SecurityException from
     * isDataEnabled gives !isStrictMode here, while an Error passes up to the caller's Throwable
     * handler.
     */
    public static boolean checkMobileDataState(ConnectivityManager connectivityMgr, Context context, boolean isStrictMode) {
        try {
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(ByteStringDecoder.decode(new byte[0], new byte[0]));
            getMobileDataEnabledMethod.setAccessible(true);
            boolean useJavaApi = (Boolean) getMobileDataEnabledMethod.invoke(connectivityMgr);
            LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + useJavaApi);
            if (Build.VERSION.SDK_INT >= 26) {
                TelephonyManager telephonyManagerMtk = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
                if (telephonyManagerMtk == null) {
                    return useJavaApi;
                }

                if (telephonyManagerMtk.createForSubscriptionId(SubscriptionManager.getDefaultSubscriptionId()).isDataEnabled()) {
                    LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
                } else {
                    LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
                }
            } else {
                LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            return useJavaApi;
        } catch (Exception e) {
            LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]));
            return !isStrictMode;
        }
    }

    /**
     * Reads two system properties, joins them with a run-time separator when the second is
     * non-empty, splits the result using a run-time regex, and classifies the entry at slotIdx.
     * For example, when the joined value splits into two entries, slot 1 takes the second and slot
     * 2 takes none. A missing entry reaches classifyOperator as null, which gives 0, the same
     * value returned for a negative slot or a thrown error.
     */
    public static int getCarrierCodeBySlot(Context context, int slotIdx) {
        if (slotIdx < 0) {
            return 0;
        }
        try {
            String imsiKey = ByteStringDecoder.decode(new byte[0], new byte[0]);
            String imsiBackup = ByteStringDecoder.decode(new byte[0], new byte[0]);
            String imsiAll = getSystemProperty(context, imsiKey);
            String imsiBackupValue = getSystemProperty(context, imsiBackup);
            if (!TextUtils.isEmpty(imsiBackupValue)) {
                imsiAll = imsiAll + ByteStringDecoder.decode(new byte[0], new byte[0]) + imsiBackupValue;
            }
            LogUtil.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + imsiAll + ByteStringDecoder.decode(new byte[0], new byte[0]) + slotIdx);

            String[] imsiArray = null;
            if (!TextUtils.isEmpty(imsiAll)) {
                // String.split treats its argument as a regular expression, not a literal.
                imsiArray = imsiAll.split(ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            String targetImsi = null;
            if (imsiArray != null && imsiArray.length > slotIdx) {
                targetImsi = imsiArray[slotIdx];
            }

            return classifyOperator(targetImsi);
        } catch (Throwable e) {
            LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e.getMessage(), e);
        }
        return 0;
    }



    /**
     * Returns -1 below API 22, since SubscriptionManager.from is not called there. With useMtk
     * set, it first calls a public no-argument method that returns a SubscriptionInfo and takes
     * its SIM slot index. If that is absent or negative, or useMtk is false, it calls a second
     * public no-argument method and uses its Integer result directly. Each stage catches its own
     * errors, so a failure in the first stage still lets the second run.
     */
    public static Integer getSubscriptionSlotIndex(Context context, boolean useMtk) {
        String subSlotMethod;
        int slotIndex = -1;
        try {
            if (Build.VERSION.SDK_INT < 22) {
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + slotIndex);
                return slotIndex;
            }

            SubscriptionManager subscriptionMgr = SubscriptionManager.from(context.getApplicationContext());
            Class<?> subscriptionClass = subscriptionMgr.getClass();
            if (useMtk) {
                try {
                    subSlotMethod = ByteStringDecoder.decode(new byte[0], new byte[0]);
                    Method method = subscriptionClass.getMethod(subSlotMethod);
                    SubscriptionInfo subInfo = (SubscriptionInfo) method.invoke(subscriptionMgr);
                    slotIndex = subInfo != null ? subInfo.getSimSlotIndex() : -1;
                } catch (Throwable th) {
                    LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
                }
            }

            if (slotIndex < 0) {
                try {
                    subSlotMethod = ByteStringDecoder.decode(new byte[0], new byte[0]);
                    Method slotIndexMethod = subscriptionClass.getMethod(subSlotMethod);
                    if (null != slotIndexMethod) {
                        slotIndex = (Integer) slotIndexMethod.invoke(subscriptionMgr);
                        // The reflected method is invoked a second time here only to build the log
                        // message.
                        LogUtil.errorChecked(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + ((Integer) slotIndexMethod.invoke(subscriptionMgr)));
                    }
                } catch (Throwable th2) {
                    LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th2);
                }
            }
        } catch (Throwable th3) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th3);
        }
        LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + slotIndex);
        return slotIndex;
    }

    /**
     * Maps a carrier string to one of three canonical run-time values by prefix. The groups are
     * checked in order: six prefixes, then four, then four, and the first match wins. Strings with
     * no matching prefix are returned unchanged, and null or empty input gives null.
     */
    public static String simplifyCarrierName(String carrierFactory) {
        if (TextUtils.isEmpty(carrierFactory)) {
            return null;
        }
        if (carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) ||
                carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) ||
                carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) ||
                carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) ||
                carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) ||
                carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            return ByteStringDecoder.decode(new byte[0], new byte[0]);
        }
        if (carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) || carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) ||
                carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) || carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            return ByteStringDecoder.decode(new byte[0], new byte[0]);
        }
        if (carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) || carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) ||
                carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0])) || carrierFactory.startsWith(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            return ByteStringDecoder.decode(new byte[0], new byte[0]);
        }
        return carrierFactory;
    }

    /**
     * Calls enableRemoteDebugging before applying the other settings, and a failure there does not
     * stop the rest. Wide viewport with overview mode fits pages to the screen width. Zoom
     * gestures are on but the on-screen zoom buttons are hidden where the API allows it. Form data
     * and passwords are not saved.
     */
    public static void configureWebSettings(WebSettings settings) {
        enableRemoteDebugging(settings);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(ByteStringDecoder.decode(new byte[0], new byte[0]));
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        }

        // 2 is WebSettings.LOAD_NO_CACHE, so pages are always fetched from the network rather than
        // from the cache.
        settings.setCacheMode(2);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }

    /**
     * Compares Build.BRAND with a run-time brand name, ignoring case. A null BRAND gives false,
     * because equalsIgnoreCase returns false for null.
     */
    public static boolean isBrandMatch() {
        return ByteStringDecoder.decode(new byte[0], new byte[0]).equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Below API 23 activeNetwork stays null, so the method returns false. Otherwise it reports
     * whether the active network has capability 12, NetworkCapabilities.NET_CAPABILITY_INTERNET.
     * Null capabilities or any thrown error give false.
     */
    public static boolean isNetworkValidated(Context context) {
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            Network activeNetwork = null;
            if (Build.VERSION.SDK_INT >= 23) {
                activeNetwork = connectivityMgr.getActiveNetwork();
            }

            if (activeNetwork == null) return false;
            if (Build.VERSION.SDK_INT >= 21) {
                NetworkCapabilities networkCapabilities = connectivityMgr.getNetworkCapabilities(activeNetwork);
                return networkCapabilities != null && networkCapabilities.hasCapability(12);
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    /**
     * Checks the permission against the app's own package. 0 is PackageManager.PERMISSION_GRANTED.
     * A failed lookup is logged and counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0;
        } catch (Throwable e) {
            LogUtil.errorChecked(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + permission + ByteStringDecoder.decode(new byte[0], new byte[0]), e);
            return false;
        }
    }

    /**
     * A subscription id of -1 skips the lookup. Otherwise it calls a reflected method that takes
     * an int on the TelephonyManager and returns its Integer result. getCarrierType passes that
     * result to mapNetworkTypeCode. Failure returns -1, which maps to 0 and sends getCarrierType
     * on to its next source.
     */
    public static int getSimSlotInfo(Context context, int subscriptionId) {

        int simSlotIndex = -1;
        if (subscriptionId != -1) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
                Class<?> clazz = Class.forName(ByteStringDecoder.decode(new byte[0], new byte[0]));
                Method methodObj = clazz.getDeclaredMethod(ByteStringDecoder.decode(new byte[0], new byte[0]), Integer.TYPE);
                methodObj.setAccessible(true);
                simSlotIndex = (Integer)methodObj.invoke(telephonyManager, subscriptionId);
            } catch (Throwable th) {
                LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
            }
        }

        return simSlotIndex;
    }

    /**
     * Same as requireIdResource and requireLayoutResource except for the resource type string. It
     * throws Resources.NotFoundException with the name instead of returning 0, so a missing
     * resource fails at lookup rather than later when the id is used.
     */
    public static int requireResourceId(Context context, String name) {
        int resId = getResourceId(context, name, ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (resId == 0) {
            throw new Resources.NotFoundException(name);
        }
        return resId;
    }

    /**
     * Lower-cases the input, then tests substring groups in a fixed order. If either of the first
     * two needles is present, the result is 4. Otherwise the third gives 5 and the fourth gives 0.
     * After that, any of the next five gives 2, any of the last seven gives 3, and anything else
     * gives 0. A string that matches several groups gets the first match. Because the input is
     * lower-cased, a needle with upper-case letters can never match. Null or empty input gives 0.
     */
    public static int classifyOperator(String mno) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + mno);
        if (TextUtils.isEmpty(mno)) {
            return 0;
        }
        mno = mno.toLowerCase();
        if (!mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) && !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
            if (mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return 5;
            }
            if (mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                return 0;
            }
            if (!mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) && !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) &&
                    !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) && !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) &&
                    !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                if (!mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) && !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) &&
                        !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) && !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) &&
                        !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) && !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0])) &&
                        !mno.contains(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                    return 0;
                } else {
                    return 3;
                }
            } else {
                return 2;
            }
        } else {
            return 4;
        }
    }

    /**
     * Always returns false and ignores the context.
     */
    public static boolean isDualSimDisabled(Context context) {
        return false;
    }

    /**
     * Starts from true and turns false only when the SIM state is 5
     * (TelephonyManager.SIM_STATE_READY) and a run-time-named setting is not 1. The setting is
     * read from Settings.Global on API 17 and above and from Settings.Secure below that, with a
     * default of 0. Any other SIM state, or a null manager, stays true. A thrown error gives
     * !blindCheck, so isDataConnectionActive, which passes true, treats a failure as not ready.
     */
    public static boolean isSimReady(Context context, boolean blindCheck) {
        boolean simReady = true;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            if (telephonyManager != null && telephonyManager.getSimState() == 5) {
                boolean radioAvailable;
                if (Build.VERSION.SDK_INT >= 17) {
                    radioAvailable = Settings.Global.getInt(context.getContentResolver(), ByteStringDecoder.decode(new byte[0], new byte[0]), 0) == 1;
                } else {
                    radioAvailable = Settings.Secure.getInt(context.getContentResolver(), ByteStringDecoder.decode(new byte[0], new byte[0]), 0) == 1;
                }

                if (!radioAvailable) {
                    simReady = false;
                }
            }
        } catch (Throwable e) {
            LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e, e);
            return !blindCheck;
        }

        LogUtil.trace(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + simReady);
        return simReady;
    }

    /**
     * Calls a reflected TelephonyManager method that takes an int, with simSlot as the argument.
     * The initial 1 is returned when the lookup or call fails. hasSimCard checks for exactly 1 on
     * both slots, so failing reflection sends it on to its TelephonyManager check.
     */
    public static int getNetworkClass(Context context, int simSlot) {
        int networkType = 1;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            Method methodObj = TelephonyManager.class.getDeclaredMethod(ByteStringDecoder.decode(new byte[0], new byte[0]), Integer.TYPE);
            methodObj.setAccessible(true);
            networkType = (Integer) methodObj.invoke(telephonyManager, simSlot);
            return networkType;
        } catch (Throwable th) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), th.getMessage());
            return networkType;
        }
    }

    /**
     * Same pattern as requireResourceId, with a different resource type string.
     */
    public static int requireIdResource(Context context, String name) {
        int resId = getResourceId(context, name, ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (resId == 0) {
            throw new Resources.NotFoundException(name);
        }
        return resId;
    }



    /**
     * Chains getOperatorName with no fallback into simplifyCarrierName. The result is null when
     * neither operator source returns anything.
     */
    public static String getCarrierName(Context context) {
        String carrierName = null;
        try {
            carrierName = getOperatorName(context, null);
            carrierName = simplifyCarrierName(carrierName);
        } catch (Throwable th) {
            LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
        }
        return carrierName;
    }

    /**
     * Loads a run-time-named class through the app's class loader and calls its public method that
     * takes one String. Passing the Class object as the receiver works for a static method,
     * because Method.invoke ignores the receiver there. Any failure returns the initial empty
     * string. If the method itself returns null, the result is null, and callers check it with
     * TextUtils.isEmpty.
     */
    public static String getSystemProperty(Context context, String propertyKey) {
        String propertyValue = "";
        try {
            Class<?> clazz = context.getClassLoader().loadClass(ByteStringDecoder.decode(new byte[0], new byte[0]));
            Class<?>[] paramTypes = {String.class};
            Method methodObj = clazz.getMethod(ByteStringDecoder.decode(new byte[0], new byte[0]), paramTypes);
            propertyValue = (String) methodObj.invoke(clazz, new String(propertyKey));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return propertyValue;
    }

    /**
     * Type 0 is ConnectivityManager.TYPE_MOBILE. Only the active network is checked, so mobile
     * data behind an active Wi-Fi connection gives false.
     */
    public static boolean isMobileConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.getType() == 0 ? true : false;
        } catch (Throwable th) {
            LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
            return false;
        }
    }

    /**
     * Same pattern as requireResourceId, with a different resource type string.
     */
    public static int requireLayoutResource(Context context, String name) {
        int resId = getResourceId(context, name, ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (resId == 0) {
            throw new Resources.NotFoundException(name);
        }
        return resId;
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI. No active network, or any thrown error, gives
     * false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cmr = (ConnectivityManager)context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            NetworkInfo aNetworkInfo = cmr.getActiveNetworkInfo();
            return aNetworkInfo != null && aNetworkInfo.getType() == 1;
        } catch (Throwable th) {
            LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
            return false;
        }
    }

    /**
     * Requests flag 64 (PackageManager.GET_SIGNATURES) through getPackageInfoSafe and hashes the
     * first signature with a run-time algorithm name. The colon-separated hex from
     * bytesToHexString then has a run-time substring removed and is lower-cased. If the package
     * info is null, the signatures array is empty or the digest is unavailable, the result is the
     * initial empty string.
     */
    public static String getAppSignatureHash(Context context) {
        String appSignatureHash = "";
        try {
            PackageInfo packageInfo = getPackageInfoSafe(context, context.getPackageName(), 64);
            Signature sig = packageInfo.signatures[0];
            MessageDigest md = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[0], new byte[0]));
            byte[] digest = md.digest(sig.toByteArray());
            appSignatureHash = bytesToHexString(digest).replace(ByteStringDecoder.decode(new byte[0], new byte[0]), "").toLowerCase();
        } catch (Throwable th) {
            LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
        }
        return appSignatureHash;
    }

    /**
     * Tries three sources in order and keeps the first non-zero code. First, when the permission
     * is granted (the permission name depends on whether the API is 30 or higher), it follows
     * slot, subscription id, getSimSlotInfo and mapNetworkTypeCode. Second, for a non-negative
     * slot, it uses getCarrierCodeBySlot. Third, it maps the default getNetworkType2. For example,
     * without the permission and with slot 1, the first code is 0, so getCarrierCodeBySlot(1) is
     * asked, and only if that is 0 does the default network type decide. The same permission flag
     * also enables the first stage of getSubscriptionSlotIndex.
     */
    public static int getCarrierType(Context context) {
        boolean hasPhonePerm = hasPermission(context, Build.VERSION.SDK_INT >= 30 ? ByteStringDecoder.decode(new byte[0], new byte[0]) : ByteStringDecoder.decode(new byte[0], new byte[0]));
        int subSlotIdx = getSubscriptionSlotIndex(context, hasPhonePerm);

        try {
            int sysTypeCode = 0;
            int networkCode;
            if (hasPhonePerm) {
                int subId = getSubscriptionIdByIndex(context, subSlotIdx);
                int simInfo = getSimSlotInfo(context, subId);
                sysTypeCode = mapNetworkTypeCode(simInfo);
            }

            networkCode = sysTypeCode;
            if (sysTypeCode == 0 && subSlotIdx >= 0) {
                networkCode = getCarrierCodeBySlot(context, subSlotIdx);
            }

            if (networkCode == 0) {
                networkCode = mapNetworkTypeCode(getNetworkType2(context));
            }

            return networkCode;
        } catch (Throwable th) {
            LogUtil.verbose(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage(), th);
            return 0;
        }
    }

    /**
     * Synchronized on DeviceUtil.class, so concurrent icon lookups run one at a time. An unknown
     * package or any other error gives null.
     */
    public static synchronized Drawable getAppIcon(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            PackageManager packageMgr = appContext.getPackageManager();
            ApplicationInfo appInfo = packageMgr.getApplicationInfo(context.getPackageName(), 0);
            return packageMgr.getApplicationIcon(appInfo);
        } catch (Throwable th) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
            return null;
        }
    }

    /**
     * Reports a SIM as present as soon as any property entry equals neither of two run-time marker
     * values (case ignored). If no entry qualifies, it asks getNetworkClass for slots 0 and 1, and
     * any result other than 1 means present. When both are 1, a SIM state other than ABSENT means
     * present. An ABSENT state counts as present only if getSubscriberId is non-empty. Any thrown
     * error, such as a SecurityException from getSubscriberId, gives false.
     */
    public static boolean hasSimCard(Context context) {
        try {
            String slot0 = ByteStringDecoder.decode(new byte[0], new byte[0]);
            String slot1 = ByteStringDecoder.decode(new byte[0], new byte[0]);
            String simProperty = null;
            simProperty = getSystemProperty(context, slot0);
            String simProperty1 = getSystemProperty(context, slot1);
            if (!TextUtils.isEmpty(simProperty1)) {
                // Appends the second slot's value with the same run-time separator that the split
                // below uses, so both slots' entries are checked in one loop.
                simProperty = simProperty + ByteStringDecoder.decode(new byte[0], new byte[0]) + simProperty1;
            }
            LogUtil.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + simProperty);
            String[] split = null;
            if (!TextUtils.isEmpty(simProperty)) {
                split = simProperty.split(ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            if (split != null) {
                for (String sim : split) {
                    if (ByteStringDecoder.decode(new byte[0], new byte[0]).equalsIgnoreCase(sim)
                            || ByteStringDecoder.decode(new byte[0], new byte[0]).equalsIgnoreCase(sim)) {
                        continue;
                    }
                    return true;
                }
            }
            int cType0;
            int cType1;
            cType0 = getNetworkClass(context, 0);
            cType1 = getNetworkClass(context, 1);
            if (cType0 == 1 && cType1 == 1) {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
                int state = tm.getSimState();
                LogUtil.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + state);
                String subscriberId;
                if (state == TelephonyManager.SIM_STATE_ABSENT) {
                    subscriberId = tm.getSubscriberId();
                    if (subscriberId != null && subscriberId.length() > 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Throwable th) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
            return false;
        }
    }

    /**
     * Reads a run-time-named Settings.System value with a default of 0. Only 1 counts as enabled,
     * and a read failure counts as disabled.
     */
    public static boolean isAirplaneModeEnabled(Context context) {
        boolean isAirplaneModeOn = false;
        try {
            isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(), ByteStringDecoder.decode(new byte[0], new byte[0]), 0) == 1;
        } catch (Throwable th) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
        }
        return isAirplaneModeOn;
    }

    /**
     * Returns the default TelephonyManager network type, or -1 when the manager is missing or the
     * call throws. mapNetworkTypeCode turns -1 into 0.
     */
    public static int getNetworkType2(Context context) {
        int networkType = -1;
        try {
            TelephonyManager telMng = (TelephonyManager)context.getSystemService(ByteStringDecoder.decode(new byte[0], new byte[0]));
            networkType = telMng.getNetworkType();
        } catch (Throwable th) {
            LogUtil.errorLog(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
        }
        return networkType;
    }

    /**
     * First calls a static no-argument method on a run-time-named class. Then, on API 22 and
     * above, it calls a public no-argument method on the SubscriptionManager instance. That second
     * call always runs once for logging, but its result is used only when the first attempt left
     * -1. If the logging call throws, the fallback value is not taken.
     */
    public static int getDefaultSubscriptionId(Context context) {
        String SubscriptionManagerClsName;
        String methodName;
        int defaultSubId = -1;
        try {
            SubscriptionManagerClsName = ByteStringDecoder.decode(new byte[0], new byte[0]);
            methodName = ByteStringDecoder.decode(new byte[0], new byte[0]);
            Method method = Class.forName(SubscriptionManagerClsName).getDeclaredMethod(methodName);
            method.setAccessible(true);
            defaultSubId = (Integer) method.invoke(null);

            LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + defaultSubId);
        } catch (Throwable th) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
        }

        // fallback
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                Class<?> clazz = subscriptionManager.getClass();
                methodName = ByteStringDecoder.decode(new byte[0], new byte[0]);
                Method method = clazz.getMethod(methodName);
                LogUtil.debug(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + method.invoke(subscriptionManager));
                if (defaultSubId == -1) {
                    defaultSubId = (Integer) method.invoke(subscriptionManager);
                }
            }
        } catch (Throwable th) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + th);
        }
        return defaultSubId;
    }

    /** The Android version the SDK runs on, for logs. */
    public static String getSdkInfo() {
        // Joins the release string and API level with a slash, for example "12/31".
        return Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
    }

    /** True when the phone-state permission the carrier SDKs need is not granted. */
    public static boolean isRestricted(Context context) {
        // Because hasPermission returns false when its lookup throws, a failed lookup also counts
        // as restricted here.
        return !hasPermission(context, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** From Android Q on device ids come from providers rather than from settings. */
    public static boolean preferProviderQuery() {
        // Level 29 itself returns true, and any level below it returns false.
        return Build.VERSION.SDK_INT >= 29;
    }
}
