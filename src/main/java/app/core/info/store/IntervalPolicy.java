/*
 * Wraps an AppInfo that is created by reflection from a class name and forwards most calls to it.
 * The version name and code are cached at construction. getVersionCode refills the code from
 * PackageInfoHelper when it is not positive, and getVersionName asks the wrapped object again when
 * the name is empty. getDeviceModel, getBuildTag and getFlavor pass the wrapped object to
 * RemoteConfig instead of forwarding.
 */
package app.core.info.store;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.bootstrap.AppInfo;
import app.encoding.lookup.SdkFacade;
import app.device.util.PackageInfoHelper;
import app.util.codec.ByteStringDecoder;

public class IntervalPolicy implements AppInfo {

    public final AppInfo appInfo;
    public String versionName;
    public int versionCode;

    /**
     * The class needs an accessible no-argument constructor; the checked reflection exceptions
     * propagate, and a class that is not an AppInfo fails the cast.
     */
    public IntervalPolicy(String className) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        Class<?> aClass = Class.forName(className);
        appInfo = (AppInfo) aClass.newInstance();
        versionName = appInfo.getVersionName();
        versionCode = appInfo.getVersionCode();

    }

    @Override
    public String getChannel() {
        return appInfo.getChannel();
    }

    @Override
    public int getVersionCode() {
        // Example: a cached 0 is replaced by the code read through SdkFacade's context and kept
        // for later calls.
        if (versionCode <= 0) {
            versionCode = PackageInfoHelper.getVersionCode(SdkFacade.getContext());
        }
        return versionCode;
    }

    @Override
    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = appInfo.getVersionName();
        }
        // Logs an error but still returns the empty or null name.
        if (TextUtils.isEmpty(versionName)) {
            Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return versionName;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public String getDeviceModel() {
        return RemoteConfig.packageKey(appInfo);
    }

    @Override
    public boolean isDebug() {
        return appInfo.isDebug();
    }

    @Override
    public String getAppName() {
        return appInfo.getAppName();
    }

    @Override
    public String getBuildTag() {
        return RemoteConfig.sign(appInfo);
    }

    @Override
    public String getExtra() {
        return appInfo.getExtra();
    }

    @Override
    public String getProcessName() {
        return appInfo.getProcessName();
    }

    @Override
    public List<String> getHosts() {
        return appInfo.getHosts();
    }

    @Override
    public String getFlavor() {
        return RemoteConfig.environment(appInfo);
    }

}
