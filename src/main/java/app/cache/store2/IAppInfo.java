package app.cache.store2;

import android.app.Application;
import android.content.Context;

import java.util.List;

public interface IAppInfo {

    public Context getContext();
    public Application getApplication();
    public int getVersionCode();
    public String getVersionName();
    public int getIcon();
    public String getAppName();
    public boolean isChannelProcess();
    public long getBuildTime();
    public boolean isBuildValid();

    public String getChannel();

    public String getChannelId();

    public String getChannelName();

    public long getInstallTime();

    public long getLastUpdateTime();

    public String getOsVersion();

    public String getSignature();

    public boolean isUpgraded();

    public boolean isFirstLaunch();

    public long getLaunchCount();

    public List<String> getGroupedRequests();

    public String getAppId();

    public boolean isDebug();
}
