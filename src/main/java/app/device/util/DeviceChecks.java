package app.device.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import app.util.codec.ByteStringDecoder;

public class DeviceChecks {

    public static final String packageKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean isSettingEnabled(Context ctx) {
        int settingValue = -1;
        try {
            ContentResolver cr = ctx.getContentResolver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                settingValue = Settings.Global.getInt(cr,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            else
                settingValue = Settings.Secure.getInt(cr,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception ignored) {
        }

        if (settingValue == 1)
            return true;
        else
            return false;
    }

    public static boolean checkAccounts(Context ctx) {
        if (ctx == null)
            return false;

        ApplicationInfo info = ctx.getApplicationInfo();
        if (info == null)
            return false;
        else if (info.targetSdkVersion < Build.VERSION_CODES.M) {
            try {
                final String accType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                Account[] accounts = AccountManager.get(ctx).getAccountsByType(accType);
                if (accounts == null) {
                    return false;
                } else if (accounts.length <= 0) {
                    return false;
                }
            } catch (Exception ignored) {

            }
        }

        return true;
    }

    public static boolean matchesPackageKey(Context context) {
        return PackageInfoHelper.isPackageInstalled(context, packageKey);
    }
}
