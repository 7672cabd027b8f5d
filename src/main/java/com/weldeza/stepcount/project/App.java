/*
 * Starts the app through a Tinker ApplicationLike delegate in two phases. onBaseContextAttached
 * registers an IPaste host description with PasteManager, initialises SdkFacade, installs Tinker
 * and runs the base bootstrappers. onCreate then loads the registered modules and does the
 * per-process basics. It stops early for any process that NetInit.check accepts; other processes
 * go on to wire activity tracking, the home-key listener, networking, logging and agreement setup.
 * Most of the state lives in the singletons these calls configure.
 */
package com.weldeza.stepcount.project;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.qq.e.R;
import com.tencent.tinker.entry.ApplicationLike;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.bridge.paster.itf.IPaste;
import com.weldeza.stepcount.project.fornax.FornaxManager;

import java.util.ArrayList;
import java.util.Map;

import org.alex.analytics.Alex;

import base.lib.common.base.core.core.AnalyticsInit;
import base.lib.common.common.Bootstrapper;
import base.lib.common.env.ContextProvider;
import app.config2.DefaultConfig;
import app.core.lifecycle.FlagController;
import base.lib.common.internal.NetInit;
import app.module.core.ModuleRegistry;
import app.toast.ProcessUtils;
import app.util.codec.ActivityTracker;
import base.lib.common.util.BuildConfigProviderDecoder;
import app.paste.PasteHostLabel;
import app.cache.store2.ExtraInfo;
import base.lib.core.launch.LaunchActivity;
import base.lib.core.page.Registration;
import app.config.ConfigLoader;
import app.net.NetBootstrap;
import app.net.NetRequest;
import base.log.core.BaseLogger;
import base.log.core.LogHelper;
import base.log.core.LogRecord;
import sdk.core.internal.StartupConfig;
import app.report.device.StartupManager;
import app.tinker.util.TinkerBootstrap;
import app.encoding.lookup.SdkFacade;
import app.account.tracking.adjust.AdjustHelper;

@Keep
public final class App extends ApplicationLike {

    /**
     * Decoded once, when the class loads, from the two byte arrays given to decode.
     */
    public static final String TAG = BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Every argument goes unchanged to ApplicationLike, which keeps the Tinker load flags, start
     * timestamps and result intent.
     */
    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * PasteManager receives an anonymous IPaste whose methods are answered on demand. Each string
     * getter runs decode again on every call rather than caching the result.
     */
    private void initConfig() {
        PasteManager.INSTANCE.init(new IPaste() {
            @Override
            public boolean showAd() {
                // This value, isPrivacyRequired and isSplashEnabled are fixed at true, with no
                // runtime condition.
                return true;
            }

            @Override
            public String getAppName() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getVersionName() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public int getVersionCode() {
                // The same literal 13 is passed to SdkFacade.init in onBaseContextAttached, so the
                // two must be changed together.
                return 13;
            }

            @Override
            public String getDisplayVersion() {
                // Reads SdkFacade.getBaseUrl when called, so the result reflects the SdkFacade
                // state at that moment, followed by a decoded suffix.
                return SdkFacade.getBaseUrl() + BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getCompany() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getPrivacyAgreement() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getUserAgreement() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getServiceTerms() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getContactEmail() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean isPrivacyRequired() {
                return true;
            }

            @Override
            public boolean isSplashEnabled() {
                return true;
            }

            @Override
            public int getIconResId() {
                // The same icon resource is given to SdkFacade.init.
                return com.alrevio.scanaccts.R.mipmap.e1cu;
            }

            @Override
            public String getTitle() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getSubtitle() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getTagline() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getAppId() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getHost() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getPid() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getSourceType() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getPrivacyUrl() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getAgreementUrl() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            // Both lifecycle hooks, this one and onStart, are empty in this host.
            @Override
            public void onInit(Application application) {
            }

            @Override
            public void onStart(Application application) {
            }

            @Override
            public Map<String, String> getExtraInfo() {
                // Delegates to ExtraInfo.getMap on each call.
                return ExtraInfo.getMap();
            }

            @Override
            public Class<?> getLauncherClass() {
                // Resolved through ConfigLoader each time it is asked for, not captured when the
                // IPaste is registered.
                return ConfigLoader.INSTANCE.wrap(LaunchActivity.class).getClazz();
            }

            @Override
            public void launch(Context context, boolean fromPush) {
                // A null context is ignored, and no activity is started.
                if (context != null) {
                    // The target activity comes from the Registration wrapper, while
                    // getLauncherClass uses LaunchActivity.
                    Class<?> activityClass = ConfigLoader.INSTANCE.wrap(Registration.class).getTargetClass();
                    Intent intent = new Intent(context, activityClass);
                    // The push flag is stored under a decoded extra key that the target activity
                    // has to read with the same key.
                    intent.putExtra(BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{}), fromPush);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs in every process, because onCreate calls it before the process-name check.
     */
    private void initBasic(Application application) {
        AdjustHelper.setLogEnabled(false);
        Alex.init(application, PasteHostLabel.class);
        ContextProvider.INSTANCE.init(application);
        // Registers fixed startup values, and isRequired reports false.
        StartupManager.register(new StartupConfig() {

            @Override
            public String getSourceId() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String getChannelName() {
                return BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean isRequired() {
                return false;
            }
        });

    }

    /**
     * Builds a record with level 0 and a decoded tag, then hands LogHelper an anonymous BaseLogger
     * subclass that overrides nothing.
     */
    private void initLogger() {
        LogRecord.Builder builder = LogRecord.create();
        builder.setLevel(0);
        builder.setTag(BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{}));
        LogRecord record = builder.build();
        LogHelper.init(new BaseLogger(record) {
        });
    }


    private void loadComponent(Context context) {
        // Copies the registry's modules into a new list, so ConfigLoader gets its own list rather
        // than the registry's.
        ArrayList list = new ArrayList<>(ModuleRegistry.getModules());
        ConfigLoader.INSTANCE.load(context, list);
    }

    /**
     * The builder is a shared singleton instance, so setUrl changes global state. The URL comes
     * from DefaultConfig.getName, and the built request is stored on the NetBootstrap companion.
     */
    private void initNet() {
        String url = DefaultConfig.INSTANCE.getName();
        NetBootstrap.Companion bootstrap = NetBootstrap.Companion;
        NetRequest.Builder request = NetRequest.Builder.INSTANCE;
        request.setUrl(url);
        bootstrap.setRequest(request.build());
    }


    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // initConfig runs first in the attach phase, so PasteManager has its host before anything
        // later in this method runs.
        initConfig();
        // Arguments in order: version code 13, a decoded string, false, the package name, app_name
        // from the imported com.qq.e.R, and the same icon used by getIconResId.
        SdkFacade.init(getApplication(), 13, BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{}), false,
                getApplication().getPackageName(), R.string.app_name, com.alrevio.scanaccts.R.mipmap.e1cu);
        // Tinker is installed before Bootstrapper runs.
        TinkerBootstrap.install(this);
        Bootstrapper.INSTANCE.init(getApplication());
        // If FlagController reports enabled, Tinker is restarted right after the bootstrap.
        if (FlagController.Companion.isEnabled()) {
            TinkerBootstrap.restart(this);
        }
        AnalyticsInit.INSTANCE.init(base);
        // NetInit is set up here, and its check method later decides in onCreate whether a process
        // stops early.
        NetInit.INSTANCE.init(getApplication(), BuildConfigProviderDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FornaxManager and module loading run before the process name is read, so every process
        // performs them.
        FornaxManager.INSTANCE.init(getApplication());
        loadComponent(getApplication());
        // If this is null, the check below is skipped and the process runs the full startup.
        String processName = ProcessUtils.Companion.getProcessName();
        initBasic(getApplication());
        // Processes accepted by this check skip the rest of the startup
        if (processName != null && NetInit.INSTANCE.check(processName)) {
            return;
        }
        // Uses the same flag that gates the restart in onBaseContextAttached.
        if (FlagController.Companion.isEnabled()) {
            TinkerBootstrap.init();
        }
        ActivityTracker.holder.register(getApplication());
        AppHomeKeyListener.Companion.init(getApplication());
        initNet();
        initLogger();
        // Agreement setup comes last and receives both the Application and this delegate.
        AgreeAgreementInit.INSTANCE.setup(getApplication(), this);
    }
}
