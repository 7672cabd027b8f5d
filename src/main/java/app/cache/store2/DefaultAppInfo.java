package app.cache.store2;

import java.util.List;

import app.device.util.PackageInfoHelper;

public class DefaultAppInfo extends AppInfo {

    public static DefaultAppInfo INSTANCE;

    static {
        INSTANCE = new DefaultAppInfo();
    }

    public static DefaultAppInfo getInstance() {
        return INSTANCE;
    }

    @Override
    public long getBuildTime() {
        return CachePrefix.getBuildTime();
    }

    @Override
    public boolean isBuildValid() {
        long time = getBuildTime();

        if ((time == 0) || (time == (long) getVersionCode())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getChannel() {
        return ApkChannelReader.getChannel(getContext());
    }

    @Override
    public String getChannelId() {
        return CachePrefix.getChannelId();
    }

    @Override
    public String getChannelName() {
        return CachePrefix.getChannelName();
    }

    @Override
    public long getInstallTime() {
        return PackageInfoHelper.getFirstInstallTime(getContext());
    }

    @Override
    public long getLastUpdateTime() {
        return PackageInfoHelper.getLastUpdateTime(getContext());
    }

    @Override
    public String getSignature() {
        return PackageInfoHelper.loadSignatureHash(getContext());
    }

    @Override
    public long getLaunchCount() {
        return CachePrefix.getLaunchCount();
    }

    @Override
    public boolean isFirstLaunch() {
        return CachePrefix.isFirstLaunch();
    }

    @Override
    public boolean isUpgraded() {
        return CachePrefix.isUpgraded();
    }

    @Override
    public List<String> getGroupedRequests() {
        return CachePrefix.getGroupedRequests();
    }

    @Override
    public String getOsVersion() {
        return CachePrefix.getOsVersion();
    }

}
