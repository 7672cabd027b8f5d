package app.device.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public class SignatureCache {

    public static byte[] signature;

    // The decoded values are not kept.
    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static byte[] getSignature() {
        if (signature != null)
            return signature;


        try {
            Context context = SdkFacade.getContext();
            String pkgName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            byte[] sign = pkgInfo.signatures[0].toByteArray();

            signature = DigestUtil.digest(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        } catch (Exception ignored) {

        }
        return signature;
    }


}
