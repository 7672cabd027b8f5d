package app.cache.store2;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.prefs.config.LaunchCounter;
import app.device.util.DeviceState;
import app.device.util.ProcessNameHelper;
import app.device.util.PackageInfoHelper;
import app.device.util.EnvironmentProbe;
import app.device.util.NibbleSwapper;
import app.util.codec.ByteStringDecoder;

public abstract class AppInfo implements IAppInfo {

    public Application application;
    public int versionCode;
    public String versionName;
    public int labelRes;
    public int icon;
    public volatile boolean initialized = false;

    public String channel;
    public String appId = null;
    public boolean debug;
    // 0:not inited; 1:yes; 2:no
    public int channelState = 0;
    public static final String KEY_DEBUG = NibbleSwapper.decode(new byte[] {});
    public static final String KEY_CHANNEL = NibbleSwapper.decode(new byte[] {});
    public static final String KEY_APP_ID = NibbleSwapper.decode(new byte[] {});

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public int getVersionCode() {
        if (versionCode <= 0) {
            versionCode = PackageInfoHelper.getVersionCode(application);
        }

        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public String getAppId() {
        if (appId == null) {
            String value = "";
            try {
                String pkName = getContext().getPackageName();
                PackageInfo info = getContext().getPackageManager().getPackageInfo(pkName, PackageManager.GET_META_DATA);

                if ((info != null) && (info.applicationInfo.metaData != null)) {
                    value = info.applicationInfo.metaData.getString(KEY_APP_ID, "");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            if (value == null) {
                value = "";
            }

            setAppId(value);
        }

        return appId;
    }

    @Override
    public String getAppName() {
        String name = "";

        try {
            name = getContext().getString(labelRes);
        } catch (Exception ignored) {
        }

        return name;
    }

    public static void initApplication(Application application) {
        try {
            final String clzName = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            final String methodName = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            final Class care = Class.forName(clzName);
            final Method method = care.getMethod(methodName, Context.class);
            method.invoke(null, application);
        } catch (Exception e) {

        }
    }

    public final void init(Application application, int versionCode, String versionName, boolean debug, String channel,
                        int labelRes, int icon) {
        if (!this.initialized) {
            this.application = application;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.debug = debug;
            this.channel = channel;
            this.labelRes = labelRes;
            this.icon = icon;
            this.initialized = true;
        }

        LaunchCounter.recordLaunch();

        CachePrefix.load();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                isChannelProcess();
                getAppId();
                EnvironmentProbe.isReady();
            }
        }).start();

        if (!DeviceState.isEligible()) {
            initApplication(application);
        }
    }

    @Override
    public boolean isChannelProcess() {
        if (0 == channelState) {
            String processName = ProcessNameHelper.getProcessName();

            if (!TextUtils.isEmpty(processName)) {
                if (processName.equals(channel)) {
                    channelState = 1;
                } else {
                    channelState = 2;
                }
            }
        }

        return 1 == channelState;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    public void init(Context context) {
        if (!initialized) {
            try {
                Application application = (Application) context.getApplicationContext();

                if ((application == null) && (context instanceof Application)) {
                    application = (Application) context;
                }

                String pkName = application.getPackageName();
                PackageInfo pkInfo = application.getPackageManager().getPackageInfo(pkName, PackageManager.GET_META_DATA);

                if (pkInfo != null) {
                    int versionCode = pkInfo.versionCode;
                    String versionName = pkInfo.versionName;
                    Bundle bundle = pkInfo.applicationInfo.metaData;
                    int labelRes = pkInfo.applicationInfo.labelRes;
                    int icon = pkInfo.applicationInfo.icon;
                    boolean debug = false;
                    String channel = pkName;

                    if (bundle != null) {
                        if (bundle.containsKey(KEY_DEBUG)) {
                            debug = bundle.getBoolean(KEY_DEBUG, false);
                        }

                        if (bundle.containsKey(KEY_CHANNEL)) {
                            channel = bundle.getString(KEY_CHANNEL, channel);
                        }
                    }

                    init(application, versionCode, versionName, debug, channel, labelRes, icon);
                }
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }
    }

    public void setAppId(String appId) {
        synchronized (AppInfo.class) {
            this.appId = appId;
        }
    }

    public void initialize(Application application, int versionCode, String versionName, boolean debug, String channel,
                           int labelRes, int icon) {
        init(application, versionCode, versionName, debug, channel, labelRes, icon);
    }

    public AppInfo() {

    }
}
