package app.device.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.cache.store2.ApkChannelReader;
import app.cache.prefetch.CacheApi;
import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;
import fornax.check.FornaxCheck;

public class DeviceState {
    /** Whether the device has a browser that opens web pages. */
    public static boolean isBrowserAvailable() {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://"));
        return app.encoding.lookup.SdkFacade.getContext().getPackageManager().resolveActivity(intent, 0) != null;
    }


    public static boolean isBrandAllowed() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
                || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
                || ApkChannelReader.getChannel(SdkFacade.getContext()).endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Deprecated
    public static String readRawValue() {
        Context ctx = SdkFacade.getContext();
        String storeName = PackageTokens.buildToken(ctx);
        String storeKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        SharedPreferences sp = ctx.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        String value = sp.getString(storeKey, "");
        return value;
    }

    public static void storeValue(String rawValue) {
        String encoded = XorUtils.xorString(rawValue, 0xc8);

        Context ctx = SdkFacade.getContext();
        String storeName = PackageTokens.buildToken(ctx);
        String storeKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        SharedPreferences sp = ctx.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(storeKey, encoded);
        editor.apply();
    }

    public static String readDecodedValue() {
        Context ctx = SdkFacade.getContext();
        String storeName = PackageTokens.buildToken(ctx);
        String storeKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        SharedPreferences sp = ctx.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        String value = sp.getString(storeKey, "");

        String decodedValue = XorUtils.xorString(value, 0xc8);
        return decodedValue;
    }

    public static boolean isEligible() {
        if (!SdkFacade.isSdkAvailable())
            return false;

        if (!PackageInfoHelper.isTimestampMatched())
            return false;

        if (FornaxCheck.isActive())
            return true;

        long storedValue = CacheApi.instance.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        if (storedValue > 0) {
            return false;
        }

        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
                || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
                || ApkChannelReader.getChannel(SdkFacade.getContext()).endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
                || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
                || ApkChannelReader.getChannel(SdkFacade.getContext()).endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isKnownBrand() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND)
                || ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND);
    }


}
