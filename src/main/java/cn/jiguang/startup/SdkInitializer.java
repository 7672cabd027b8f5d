/*
 * Starts the SDK inside an Android app and routes actions to it, either in the app's main process
 * or in the process that hosts a declared common service. dispatchAction decides for each process
 * whether to queue a DispatchTask on the executor. The task then runs either initSdk or init
 * before handing the action to ServiceRouter. init sets up crash handling, then starts and binds
 * the common service, whose connection callback initializes DataShare and JCoreManager. initSdk
 * checks the app key and components, registers PushReceiver and uploads cached crashes and
 * reports. Both entry points call applyConfig before their main work and cache their first
 * definite result in static fields.
 */
package cn.jiguang.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.android.IDataShare;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.crash2.CrashHandler;
import cn.jiguang.crash2.CrashInitializer;
import cn.jiguang.deviceinfo.FeatureProbe;
import cn.jiguang.deviceinfo.RemoteSwitch;
import cn.jiguang.deviceinfo.ServiceRouter;
import cn.jiguang.report5.ServiceInvoker;
import cn.jiguang.report6.ByteDecoder;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.filelog.LogFileWriter;
import cn.jiguang.filelog.Reporter;
import cn.jiguang.deviceinfo.AppInfo;
import cn.jiguang.cache3.DispatchManager;
import cn.jiguang.cache3.ReflectInvoker;
import cn.jiguang.cache4.ErrorCodes;
import cn.jiguang.cache5.ReportCache;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.network.NetworkMonitor;
import cn.jiguang.util2.DateUtils;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.identity2.SdkSwitch;
import cn.jiguang.compat.ReceiverCompat;
import cn.jiguang.internal.JConstants;
import cn.jiguang.internal.JCoreInternalHelper;
import cn.jpush.android.service.DataShare;
import cn.jpush.android.service.JCommonService;
import cn.jpush.android.service.PushReceiver;

import java.util.Date;

import app.util.codec.ByteStringDecoder;

public class SdkInitializer {

    public static String cachedSetting = "";
    /**
     * Three-state result of init: null until init reaches a decision, then true or false. A null
     * context returns false without setting it, so a later call with a context can still succeed.
     */
    public static Boolean initialized = null;
    /**
     * Cached result of initSdk. It stays null for a null context or a failed app key check, so
     * those cases are checked again on the next call, while a component failure stores -1.
     */
    public static Integer initResult = null;
    public static boolean debugMode = false;
    public static final Date initTime = DateUtils.getCurrentDate();
    public static final String initTag = ByteDecoder.decode(new byte[]{});
    /**
     * Appended to the package name to build the string argument passed with both receiver
     * registrations in registerReceivers.
     */
    public static String pushSuffix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static int sdkVersionCode = 410;
    /**
     * Inserted into the startup log lines written by init and initSdk.
     */
    public static String logTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Shared by every bindDataService call. On connection it wraps the binder as an IDataShare
     * proxy for DataShare, then starts JCoreManager if an application context has already been
     * stored.
     */
    public static ServiceConnection dataShareConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name,
                                       final IBinder service) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name);
            Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Failures while setting up DataShare or JCoreManager are logged, not thrown, so they
            // never escape from the binder callback, which runs on the main thread.
            try {
                DataShare.init(IDataShare.Stub.asInterface(service),
                        ServiceRouter.resolvePackageName(JConstants.getAppContext(null)));
                // JCoreManager starts only once an application context has been stored; otherwise
                // only DataShare is initialized.
                if (null != JConstants.mApplicationContext) {
                    JCoreManager.init(JConstants.mApplicationContext);
                }
            } catch (Throwable th) {
                Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);
            }
        }

        // Disconnection is only logged; nothing is reset in this callback.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name);
        }
    };

    /**
     * Chooses whether the current process should handle the action and, if so, queues it on the
     * executor instead of running it on the caller's thread.
     */
    public static void dispatchAction(final Context context, final String action, final Bundle bundle) {
        try {
            // An empty service name means no common service is declared, which limits routing to
            // the main process.
            String serviceName = ServiceRouter.findServiceName(context);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + serviceName);
            // When any of the three probe flags is set, a declared common service is required;
            // without one the action is dropped after an error log.
            if ((FeatureProbe.getInstance().getResultFlag1()
                    || FeatureProbe.getInstance().getResultFlag2()
                    || FeatureProbe.getInstance().getResultFlag16())
                    && TextUtils.isEmpty(serviceName)) {
                Logger2.errorFilePrefixed(ByteStringDecoder.decode(new byte[]{55, -72, 18, -119, 24, -68, 18, -103, 28, -105}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + JCommonService.class.getCanonicalName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            String processName = PackageUtils.getProcessName(context);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + processName);
            // With no service, only the main process (whose process name equals the package name)
            // runs the action, through the isInit path of DispatchTask.
            if (TextUtils.isEmpty(serviceName)) {
                if (context.getPackageName().equals(processName)) {
                    dispatchAsync(context, action, bundle);
                }
            } else {
                // Class.forName throws if the declared service class cannot be loaded. The outer
                // catch turns that into a warning and the action is dropped.
                String serviceProcessName = PackageUtils.getServiceProcessName(context,
                        Class.forName(serviceName));
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + processName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + serviceProcessName);
                // Example with package app.sample and its service in process app.sample:remote: a
                // call from app.sample takes this branch (isInit false, through init). A call from
                // app.sample:remote takes the next branch (isInit true, through initSdk). A call
                // from any other process does nothing.
                if (!TextUtils.isEmpty(serviceName) && context.getPackageName().equals(processName)) {
                    ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            new DispatchTask(context, false, action, bundle));
                } else if (!TextUtils.isEmpty(processName) && processName.equals(serviceProcessName)) {
                    dispatchAsync(context, action, bundle);
                }
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Packs the connection flag and the heartflow value under fixed keys and sends them as a
     * single action through dispatchAction, so the same process rules apply.
     */
    public static void dispatchState(final Context context, final boolean connected, final long heartflow) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    connected);
            bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), heartflow);
            dispatchAction(context,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    bundle);
        } catch (Throwable e) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * Tries to load a class by decoded name. A failed lookup is swallowed and the method returns
     * true either way.
     */
    public static boolean checkClassAvailable() {
        try {
            Class.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
        }
        return true;
    }

    /**
     * Synchronized so that concurrent tasks run the setup only once; every later call returns the
     * cached initialized value.
     */
    public static synchronized boolean init(final Context context) {
        if (initialized != null) {
            return initialized;
        }
        if (context
                == null) {
            Logger2.errorFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // applyConfig runs first so the debug and print-all-log flags are set before the startup
        // line below is logged.
        applyConfig(context);
        JConstants.mApplicationContext = context.getApplicationContext();
        Logger2.infoFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logTag + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + "212"
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Context applicationContext = context.getApplicationContext();

        // Gets the FeatureProbe instance once before its flags are read; the returned value is not
        // used here.
        FeatureProbe.getInstance();

        String serviceName = ServiceRouter.findServiceName(applicationContext);
        // Same rule as in dispatchAction: a set probe flag with no common service makes init fail.
        // The false result is cached, so this is not checked again.
        if ((FeatureProbe.getInstance().getResultFlag1() || FeatureProbe.getInstance().getResultFlag2() || FeatureProbe.getInstance().getResultFlag16()) && TextUtils.isEmpty(serviceName)) {
            initialized = false;
            Logger2.errorFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + JCommonService.class.getCanonicalName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            // Registers the handler from the cn.jiguang.crash package, which is separate from the
            // imported crash2 CrashHandler used in initSdk.
            cn.jiguang.crash.CrashHandler.getInstance().register();
            CrashInitializer.init(applicationContext);

            // The service is started before it is bound, so on the platform it keeps running after
            // an unbind. ServiceInvoker.stop is then called with the same context.
            startCommonService(applicationContext);
            bindDataService(applicationContext);
            ServiceInvoker.stop(applicationContext);
            initialized = true;
            return true;
        }

    }

    /**
     * Returns 0 on success, 1000 for a null context, and otherwise the non-zero code from the app
     * key or component check. Example: if checkComponents returns 3, this call returns 3 but
     * stores -1. Every later call then returns -1, which DispatchTask treats as neither success
     * nor a reportable error.
     */
    public static synchronized int initSdk(final Context context) {
        if (initResult != null) {
            return initResult;
        }
        if (context == null) {
            Logger2.errorFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return 1000;
        }
        applyConfig(context);
        Logger2.infoFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logTag
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + "212" + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));



        JConstants.mApplicationContext = context.getApplicationContext();
        Context appContext = context.getApplicationContext();

        int ret;
        // A failed app key check is returned without caching, so the next call repeats the check.
        if ((ret = AppInfo.checkAppKey(appContext)) != 0) {
            return ret;
        }

        if ((ret = AppInfo.checkComponents(appContext)) != 0) {
            initResult = -1;
            return ret;
        }
        if (checkClassAvailable()) {
            try {
                JCoreInternalHelper.getInstance().onEvent(appContext, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 65, true, "",
                        null, 1);
            } catch (Throwable e) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        FeatureProbe.getInstance();
        try {
            // Marks that init was called; a failure to set the flag is ignored.
            JConstants.isCallInit.set(Boolean.TRUE);
        } catch (Throwable ignored) {
        }


        // Receivers are registered once, because every later call returns the cached result before
        // reaching this point.
        registerReceivers(appContext);
        // Success is cached before the crash and report uploads, so an exception thrown below
        // still leaves 0 cached for later calls.
        initResult = 0;
        CrashInitializer.init(appContext);
        CrashHandler.getInstance().reportCachedCrashes(appContext);
        cn.jiguang.crash.CrashHandler.getInstance().reportPending(appContext);
        ReflectInvoker.invokeSafely(appContext, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // The network monitor is registered only on Android 9 (API 28) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NetworkMonitor.getInstance().register(appContext);
        }
        // Cached file reports are uploaded only while this persistent boolean item reads false.
        if (!PrefsHelper.get(appContext, ConfigItem.createBooleanFalsePersistent())) {
            Reporter.uploadCache(appContext);
        }
        ReportCache.getInstance().uploadCachedEvents(appContext);
        return initResult;
    }

    /**
     * Queues the isInit variant of DispatchTask, which ends in initSdk on an executor thread.
     */
    public static void dispatchAsync(final Context context, final String action, final Bundle bundle) {
        ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new DispatchTask(context, true, action, bundle));
    }

    /**
     * Reads two persistent switches, each checked against a stored expiry time, and updates the
     * global log flags. Example: the debug switch is stored as 1 and the expiry is an hour ahead,
     * so DEBUG_MODE becomes true. Once the clock passes that time, the switch is rewritten to 0
     * and the log files are cleared. Any failure is swallowed so configuration never stops init.
     */
    public static void applyConfig(final Context context) {
        if (context == null) {
            return;
        }

        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        try {

            // Debug
            boolean isDebugSDKEnable = PrefsHelper.get(context, ConfigItem.createIntZeroPersistent()) == 1;
            if (isDebugSDKEnable) {

                boolean isShouldDisable = System.currentTimeMillis() > PrefsHelper.get(context, ConfigItem.createLongZeroPersistent());
                if (isShouldDisable) {
                    // Writing 0 back means later calls take the disabled branch directly. Clearing
                    // the log files runs on the executor, not the caller's thread.
                    PrefsHelper.save(context, new ConfigItem[]{ConfigItem.createIntZeroPersistent().setValue(0)});
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {
                        @Override
                        public void runTask() {
                            LogFileWriter.clear();
                        }
                    });
                } else {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    JConstants.DEBUG_MODE = true;

                }
            } else {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // While debug is off, log files are cleared in the background on every call.
                ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {
                    @Override
                    public void runTask() {
                        LogFileWriter.clear();
                    }
                });
            }

            // hidden debug
            boolean isHiddenEnable = PrefsHelper.get(context, ConfigItem.createIntZeroHidden()) == 1;
            // The hidden switch uses the same expiry check but only toggles CMD_TO_PRINT_ALL_LOG.
            // When the switch is off, nothing is changed or cleared.
            if (isHiddenEnable) {
                boolean isShouldDisableHidden = System.currentTimeMillis() > PrefsHelper.get(context, ConfigItem.createLongZeroPersistent());
                if (isShouldDisableHidden) {
                    PrefsHelper.save(context, new ConfigItem[]{ConfigItem.createIntZeroHidden().setValue(0)});
                    JConstants.CMD_TO_PRINT_ALL_LOG = false;
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    JConstants.CMD_TO_PRINT_ALL_LOG = true;
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Starts the common service only if one is declared. Any failure is swallowed, whether loading
     * the class or starting the service, such as the IllegalStateException Android 8 and later
     * throw for background service starts.
     */
    public static void startCommonService(final Context context) {
        String serviceName = ServiceRouter.findServiceName(context);
        if (TextUtils.isEmpty(serviceName)) {
            Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        try {
            Intent serviceIntent = new Intent(context.getApplicationContext(),
                    Class.forName(serviceName));
            context.startService(serviceIntent);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
        }
    }

    public static void registerReceivers(final Context context) {
        try {
            IntentFilter appReceiverFilter = new IntentFilter();
            // One PushReceiver instance serves both filters.
            PushReceiver pushReceiver = new PushReceiver();

            appReceiverFilter.addAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            appReceiverFilter.addAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // The third action is added only below Android 9 (API 28).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                appReceiverFilter.addAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }


            ReceiverCompat.registerReceiver(context, pushReceiver, appReceiverFilter,
                    context.getPackageName() + pushSuffix, null
            );


            // A separate filter is needed because this one declares a data scheme. A filter with a
            // scheme matches only intents whose data uses it, so the actions above would stop
            // matching if they shared this filter.
            IntentFilter dataReceiverFilter = new IntentFilter();
            dataReceiverFilter.addAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            dataReceiverFilter.addAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            dataReceiverFilter.addDataScheme(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            ReceiverCompat.registerReceiver(context, pushReceiver, dataReceiverFilter, context.getPackageName() + pushSuffix, null);
        } catch (Throwable th) {
            // Registration failures are only logged; the first receiver may already be registered
            // when the second one fails.
            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);

        }

    }

    /**
     * Binds to the declared common service using the shared dataShareConnection; the binding
     * result arrives later in onServiceConnected.
     */
    public static void bindDataService(final Context context) {
        String serviceName = ServiceRouter.findServiceName(context);
        if (TextUtils.isEmpty(serviceName)) {
            Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // DataShare's binding flag prevents a second bindService with the shared connection while
        // one is pending or active.
        if (DataShare.isBinding()) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            Intent dataIntent = new Intent();
            dataIntent.setClass(context, Class.forName(serviceName));
            // BIND_AUTO_CREATE creates the service if needed. The binding flag is set only when
            // bindService reports success, so a failed attempt can be made again later.
            if (context.bindService(dataIntent, dataShareConnection, Context.BIND_AUTO_CREATE)) {
                Logger2.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                DataShare.setBinding();
            } else {
                Logger2.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (SecurityException e) {
            // SecurityException is handled separately, for example when the platform refuses the
            // bind for this caller.
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);
        }
    }

    /**
     * Carries one routed action to the executor. isInit selects the initSdk path, used in the
     * service's process or when no service exists, or the init path, used in the main process when
     * a service exists.
     */
    public static class DispatchTask extends SafeRunnable {
        public Context context;
        public boolean isInit;
        public String action;
        public Bundle extras;

        public DispatchTask(Context context, boolean isInit, String action, Bundle extras) {
            super();
            this.context = context;
            this.isInit = isInit;
            this.action = action;
            this.extras = extras;
            this.threadName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }

        /**
         * Copies an on/off value from the extras into SdkSwitch, but only when the key is present.
         * A present value that is not a boolean falls back to true.
         */
        private void applyFlag(Bundle bundle) {
            if (bundle != null) {
                if (bundle.containsKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    boolean flag = bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flag);
                    SdkSwitch.setEnabled(flag);
                }

            }
        }

        /**
         * Creates a bundle when none was given, so the current SdkSwitch state always travels with
         * the action.
         */
        private Bundle putFlag(Bundle bundle) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), SdkSwitch.isEnabled());
            return bundle;
        }

        @Override
        public void runTask() {
            try {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.action);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.isInit);
                // The switch is applied from the extras before it is checked, so an action can
                // itself turn processing off.
                applyFlag(this.extras);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + SdkSwitch.isEnabled());
                // While the switch is off, every action is dropped here.
                if (!SdkSwitch.isEnabled()) {
                    Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                if (this.isInit) {
                    // For this action the key in the extras is checked against the stored app key
                    // before initialization. An empty key in the extras gives error 10003, a
                    // stored key that differs gives 10002, and an empty stored key accepts the new
                    // one.
                    if (this.action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        DispatchManager.getInstance().dispatchEvent(this.context, 2001, 1, "");
                        PrefsHelper.save(this.context, new ConfigItem[]{ConfigItem.createBooleanTruePersistent().setValue(Boolean.TRUE)});
                        String initKey = this.extras.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (TextUtils.isEmpty(initKey)) {
                            DispatchManager.getInstance().dispatchEvent(this.context, 0,
                                    10003, ErrorCodes.getErrorMessage(10003));
                            return;
                        }
                        String appKey = AppInfo.loadAppKey(this.context);
                        if (!TextUtils.isEmpty(appKey) && !appKey.equals(initKey)) {
                            DispatchManager.getInstance().dispatchEvent(this.context, 0,
                                    10002, ErrorCodes.getErrorMessage(10002));
                            return;
                        }
                        PackageUtils.cancelNotification(this.context);
                        // The accepted key is stored globally before initSdk runs below.
                        JConstants.APP_KEY = initKey;
                        // The boolean result selects which decoded action replaces this.action
                        // before forwarding. When it is false, any changed device info is
                        // dispatched first.
                        boolean hasUpdate = cn.jiguang.ca.c.a(this.context);
                        if (!hasUpdate) {
                            String json = DeviceInfo.getChangedInfo(this.context);
                            if (!TextUtils.isEmpty(json)) {
                                DispatchManager.getInstance().dispatchEvent(this.context, 2001, 0, json);
                            }
                            this.action = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            this.action = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    } else if (this.action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        DispatchManager.getInstance().dispatchEvent(this.context, 2000, 0, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else if (this.action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        RemoteSwitch.initEnabled(this.context);
                    }
                    // Every isInit action ends in initSdk. A result of 0 forwards the possibly
                    // rewritten action to ServiceRouter, a positive code is reported as event 2002
                    // with its message, and a negative value such as the cached -1 ends silently.
                    int ret = SdkInitializer.initSdk(this.context);
                    if (ret == 0) {
                        ServiceRouter.getInstance().forwardAction(this.context, this.action, this.extras);
                        return;
                    } else if (ret > 0) {
                        DispatchManager.getInstance().dispatchEvent(this.context, 2002, ret, ErrorCodes.getErrorMessage(ret));
                        return;
                    }
                    return;
                }
                // Main-process path: init must succeed before the action is passed on, with the
                // SdkSwitch state added to its extras.
                if (SdkInitializer.init(this.context)) {
                    this.extras = putFlag(this.extras);
                    ServiceRouter.getInstance().dispatchAction(this.context, this.action, this.extras);
                }
            } catch (Throwable th) {
                // Any exception, including one thrown from initSdk or init, is logged and the
                // action is dropped.
                Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
            }
        }
    }
}
