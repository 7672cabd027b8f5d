/*
 * Routes integer-coded events from the core SDK layer to device-info readers, preference writers,
 * report senders, executors and action dispatchers. onEvent first asks resolveFlag whether to
 * handle the event at all. It then switches on the event code and unpacks the varargs by position
 * and type. Most branches either return a value directly or build a Bundle and hand it to
 * SdkInitializer.dispatchAction through small static helpers such as sendWithTag and sendBundleTo.
 * Broadcast intents take a separate path: case 31 queues an ActionTask, which passes the intent to
 * ActionManager and then to handleBroadcast. Any Throwable inside onEvent is logged and turned
 * into a null result, and the two public flags sdkEnabled and sdkStopped are written only by
 * setSdkState.
 */
package cn.jiguang.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.analytics.page.PushSA;
import cn.jiguang.android.IDataShare;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.ReportCallBack;
import cn.jiguang.cache3.CoreManager;
import cn.jiguang.cache3.DispatchManager;
import cn.jiguang.cache3.ReflectInvoker;
import cn.jiguang.cache4.CacheRecord;
import cn.jiguang.cache5.ReportCache;
import cn.jiguang.crash.CrashHandler;
import cn.jiguang.crash.ReportScheduler;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.d.ServerTimeSync;
import cn.jiguang.deviceinfo.ActionRouter;
import cn.jiguang.deviceinfo.AppInfo;
import cn.jiguang.deviceinfo.FeatureProbe;
import cn.jiguang.deviceinfo.RemoteSwitch;
import cn.jiguang.deviceinfo.ServiceRouter;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.extrainfo.ExtraInfoManager;
import cn.jiguang.filelog.LogPrinter;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.identity2.DeviceIdStore;
import cn.jiguang.identity2.SdkSwitch;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.internal.JConstants;
import cn.jiguang.internal.JCoreHelperAction;
import cn.jiguang.network.ProcessStatusCache;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.report.ReportManager;
import cn.jiguang.report.ReportStarter;
import cn.jiguang.report5.ServiceInvoker;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.scheduler.TaskScheduler;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.ConfigUtils;
import cn.jiguang.util2.FileUtils;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.util2.StringUtils;
import cn.jpush.android.service.DataShare;

import com.didiglobal.booster.instrument.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util.codec.u936u930u924_2;

/**
 * directHandle and onCommonMethod override JCoreHelperAction methods, while onEvent is the
 * switchboard that receives every coded event.
 */
public class ActionHelper extends JCoreHelperAction {
    /**
     * Set to true by setSdkState when the SDK is disabled; nothing in this class sets it back to
     * false.
     */
    public boolean sdkStopped = false;
    /**
     * Holds the last enable value passed to setSdkState. It starts false and is the value
     * setSdkState puts into the bundle it dispatches.
     */
    public boolean sdkEnabled = false;
    /**
     * Six strings built when the class loads. Case 11 of onEvent checks whether the raw argument
     * is one of them when it picks a thread name.
     */
    public static final String[] countryCodes = new String[]{
            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})};

    /**
     * Handles every coded event. action, raw and bundle are read differently per case: action is
     * sometimes a package or key, and raw is a tag or value. args carries extra positional values,
     * and most cases check their types with instanceof before casting. Cases that return a value
     * leave at once, and the rest break and fall to the final return null. A caller therefore
     * cannot tell a handled void event from an unknown code or a caught failure.
     */
    public Object onEvent(Context context, String action, int event, String raw, Bundle bundle, Object... args) {
        try {
            // resolveFlag gates the switch. A null or TRUE result is returned as is and the event
            // is not handled; only FALSE lets the switch run. For example, with
            // RemoteSwitch.runTask() true, event 5 yields null without reading network info, and
            // event 82 yields TRUE instead of case 82's false.
            Boolean switchResult = resolveFlag(event);
            if (switchResult == null || switchResult) {
                return switchResult;
            }

            // Every branch below uses the application context from JConstants, not the caller's
            // context.
            Context appContext = JConstants.getAppContext(context);

            switch (event) {
                // Cases 0, 1, 9 and 10 forward the action or raw key through static helpers. Case
                // 10 also registers ReportScheduler after dispatching the bundle.
                case 0:
                    sendOnly(appContext, action);
                    break;
                case 1:
                    sendRaw(appContext, action);
                    break;
                case 2:
                    sendEventBundle(appContext, raw, bundle);
                    break;
                case 3:
                    sendWithTag(appContext, action, raw, bundle);
                    break;
                case 4:
                    return cn.jiguang.d.DeviceInfo.getDeviceIdentity(appContext);
                case 5:
                    return DeviceInfo.getNetworkInfo(appContext);
                case 6:
                    return DeviceInfo.getSimState(appContext);
                case 7:
                    return DeviceInfo.getBuildInfo(appContext);
                case 8:
                    return DeviceInfo.getSensorInfo(appContext);
                case 9:
                    sendEvent(appContext, raw);
                    break;
                case 10:
                    sendBundle(appContext, raw, bundle);
                    ReportScheduler.register(appContext);
                    break;
                case 11:
                    // The Runnable must be args[0]; anything else makes this case a no-op.
                    if (args != null && args.length > 0 && args[0] instanceof Runnable) {
                        // Thread name choice: a lower-cased action that matches selects one fixed
                        // name. Otherwise a raw value found in countryCodes is replaced by another
                        // fixed name, and otherwise raw itself names the thread. In that last case
                        // a null raw reaches executeTask as a null name.
                        String threadName = !TextUtils.isEmpty(action) && action.toLowerCase().equals(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))
                                ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                                : (Arrays.asList(countryCodes).contains(raw) ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) : raw);
                        ExecutorManager.executeTask(threadName, (Runnable) args[0]);
                    }
                    break;
                case 12:
                    if (args != null && args.length > 0 && args[0] instanceof Runnable) {
                        // Uses the same action test as case 11, but every other caller shares one
                        // fixed thread name instead of using raw.
                        ExecutorManager.executeTask(!TextUtils.isEmpty(action) && action.toLowerCase().equals(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))
                                ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                                : u936u930u924_2.शरे्त(new byte[]{-86, -41, -74, -43, -91, -44, -69, -52, -91, -53, -81}, new byte[]{}),
                                (Runnable) args[0]);
                    }
                    break;
                case 14:
                    // args[0] is optional here; without it ReportManager receives a null
                    // parameter.
                    Object param = null;
                    if (args != null && args.length > 0) {
                        param = args[0];
                    }
                    ReportManager.dispatchCommand(appContext, action, param);
                    break;
                case 15:
                    // Only args[1] is type-checked. args[0] is cast to JSONObject, so a value of
                    // another type throws into the outer catch and the result is null.
                    if (args != null && args.length > 1 && args[1] instanceof ReportCallBack) {
                        ReportManager.sendJson(appContext, (JSONObject) args[0], (ReportCallBack) args[1]);
                    }
                    break;
                case 16:
                    // Cases 16, 17, 50 and 59 differ only in the target action name. Each one
                    // writes action into the caller's bundle and does nothing when bundle is null.
                    sendBundleTo(appContext, action, bundle, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    break;
                case 17:
                    sendBundleTo(appContext, action, bundle, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    break;
                case 18:
                    // Argument layout is args[0] int level, args[1] boolean writeToFile, args[2]
                    // String class tag, and an optional args[3] Throwable. The first three are
                    // cast without checks, so wrong types throw into the outer catch.
                    if (args != null && args.length > 2) {
                        Throwable throwable = null;
                        if (args.length > 3 && args[3] instanceof Throwable) {
                            throwable = (Throwable) args[3];
                        }
                        logMessage(action, raw, (boolean) args[1], (int) args[0], (String) args[2], throwable);
                    }
                    break;
                case 19:
                    // With a Long in args[0], that value is converted to server seconds; otherwise
                    // the current server time is returned.
                    if (args != null && args.length > 0 && args[0] instanceof Long) {
                        return ServerTimeSync.toServerSeconds(appContext, (long) args[0]);
                    } else {
                        return ServerTimeSync.currentServerSeconds(appContext);
                    }
                case 20:
                    return DeviceInfo.getTelephonyInfo(appContext);
                case 21:
                    return ServerTimeSync.hasValidTime(appContext);
                case 22:
                    // Stores raw as a single string preference item.
                    PrefsHelper.save(appContext, new ConfigItem[]{ConfigItem.createStringPlainAlternate().setValue(raw)});
                    break;
                case 23:
                    // The static testCountry field is set before the broadcast is attempted. It
                    // keeps raw even if building or dispatching the bundle fails, because that
                    // failure is swallowed here.
                    cn.jiguang.internal.JConstants.testCountry = raw;
                    try {
                        Bundle data = new Bundle();
                        data.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), raw);
                        sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
                    } catch (Throwable ignored) {
                    }
                    break;
                case 24:
                    // Cases 24, 27, 28, 29 and 73 each wrap one typed args[0] value in a fresh
                    // bundle and send it through sendWithTag. A missing or mistyped value sends
                    // nothing.
                    if (args != null && args.length > 0 && args[0] instanceof Integer) {
                        Bundle data = new Bundle();
                        data.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (int) args[0]);
                        sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
                    }
                    break;
                case 25:
                    return SdkInitializer.sdkVersionCode;
                case 26:
                    // args[1] may be null, and it is then passed on as a null String.
                    if (args != null && args.length > 1 && args[0] instanceof JSONObject
                            && (args[1] == null || args[1] instanceof String)) {
                        return cn.jiguang.d.DeviceInfo.appendBaseInfo(appContext, (JSONObject) args[0], (String) args[1]);
                    }
                    // falls through
                case 27:
                    // Reached directly for case 27, and by fall-through from case 26 when 26's
                    // argument check fails. A case-26 call whose args[0] is a Boolean therefore
                    // sends the Boolean broadcast.
                    if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                        Bundle data = new Bundle();
                        data.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (boolean) args[0]);
                        sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
                    }
                    break;
                case 28:
                    if (args != null && args.length > 0 && args[0] instanceof Long) {
                        Bundle data = new Bundle();
                        data.putLong(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (long) args[0]);
                        sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
                    }
                    break;
                case 29:
                    if (args != null && args.length > 0 && args[0] instanceof Integer) {
                        Bundle data = new Bundle();
                        data.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (int) args[0]);
                        sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
                    }
                    break;
                case 30:
                    if (args != null && args.length > 0 && args[0] instanceof Integer) {
                        // The inner code in args[0], not the event, selects the work. dispatchCode
                        // decides which codes return an empty bundle and which return null.
                        return dispatchCode(appContext, (int) args[0], bundle);
                    }
                    break;
                case 31:
                    if (args != null && args.length > 0 && args[0] instanceof Intent) {
                        // The intent is handled on an executor thread, not the caller's thread,
                        // and this case always returns null.
                        ExecutorManager.executeTask(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                new ActionTask(appContext, (Intent) args[0], action));
                    }
                    break;
                case 34:
                    return DeviceInfo.getStorageInfo(appContext);
                case 35:
                    if (args != null && args.length > 2 && args[0] instanceof Long
                            && args[1] instanceof String && args[2] instanceof String) {
                        // All three argument types are checked first. Four items go to
                        // PrefsHelper.saveNow in one call, and the fourth is the current
                        // wall-clock time in milliseconds, recorded alongside the three argument
                        // values.
                        PrefsHelper.saveNow(appContext,
                                ConfigItem.createLongPersistent().setValue((long) args[0]),
                                ConfigItem.createStringPersistentHiddenAlternate().setValue((String) args[1]),
                                ConfigItem.createStringPersistentOther().setValue((String) args[2]),
                                ConfigItem.createLongZeroPersistentAlternate().setValue(System.currentTimeMillis()));
                    }
                    break;
                case 36:
                    if (args != null && args.length > 0 && args[0] instanceof String) {
                        DeviceIdStore.saveId(appContext, (String) args[0]);
                    }
                    break;
                case 37:
                    if (args != null && args.length > 0 && args[0] instanceof Long) {
                        ServerTimeSync.saveServerTime(appContext, (long) args[0]);
                    }
                    break;
                case 38:
                    PrefsHelper.clearPrefs(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    break;
                case 39:
                    // args[0] is read without a length check. A null args passes null, but an
                    // empty array throws into the outer catch.
                    ReportManager.dispatchValue(appContext, args != null ? args[0] : null);
                    break;
                case 40:
                    // Both types must match, or nothing is dispatched.
                    if (args != null && args.length > 1 && args[0] instanceof Boolean && args[1] instanceof Long) {
                        SdkInitializer.dispatchState(
                                appContext, (boolean) args[0], (long) args[1]);
                    }
                    break;
                case 41:
                    if (args != null && args.length > 1 && args[0] instanceof String && args[1] instanceof JSONObject) {
                        return ReportManager.sendJsonByKey(appContext,
                                (String) args[0], (JSONObject) args[1]);
                    }
                    break;
                case 42:
                    if (args != null && args.length > 0 && args[0] instanceof String) {
                        return cn.jiguang.d.DeviceInfo.readConfigJson(appContext, (String) args[0]);
                    }
                    break;
                case 43:
                    return DeviceInfo.getRuntimeFlags();
                case 44:
                    if (args != null && args.length > 1 && args[0] instanceof String && args[1] instanceof Long) {
                        // Both types are checked first, then the two values are saved in one call.
                        PrefsHelper.save(appContext, new ConfigItem[]{
                                ConfigItem.createDefaultGroupString().setValue((String) args[0]),
                                ConfigItem.createDefaultGroupLong().setValue((long) args[1])
                        });
                    }
                    break;
                case 45:
                    return DeviceInfo.getLocaleInfo(appContext);
                case 46:
                    return DeviceInfo.getMemoryInfo(appContext);
                case 47:
                    return DeviceInfo.getCpuInfo();
                case 48:
                    ReportStarter.start(appContext);
                    break;
                case 49:
                    // Returns TRUE without side effects.
                    return true;
                case 50:
                    sendBundleTo(appContext, action, bundle, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    break;
                case 51:
                    // Requires exactly one Integer argument; a second argument makes the case do
                    // nothing.
                    if (args != null && args.length == 1 && args[0] instanceof Integer) {
                        PrefsHelper.save(appContext, new ConfigItem[]{ConfigItem.createIntMinusOneFlaggedAlternate().setValue((int) args[0])});
                    }
                    break;
                case 52:
                    handleEmpty(bundle);
                    break;
                case 53:
                    return FeatureProbe.getInstance().isAnyProbeEnabled(appContext);
                case 54:
                    // Only the count is checked. args[0] must be a String and args[1] and args[2]
                    // ints, or the casts throw into the outer catch. The three values travel in
                    // one bundle to a method named by a fixed string.
                    if (args != null && args.length > 2) {
                        String source = (String) args[0];
                        int target = (int) args[1];
                        int extra = (int) args[2];
                        Bundle data = new Bundle();
                        data.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), source);
                        data.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), target);
                        data.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), extra);
                        ReflectInvoker.invokeSafely(appContext,
                                u936u930u924_2.शरे्त(new byte[]{124, 59, 123, 1, 124, 58, 100, 42, 118, 46, 106, 1, 102, 48, 105, 49}, new byte[]{}),
                                data);
                    }
                    break;
                case 55:
                    applyConfig(appContext, bundle);
                    break;
                case 56:
                    // raw selects one of seven PushSA lifecycle or setting calls, and an unmatched
                    // raw does nothing. Resume and pause are forwarded only when
                    // JConstants.isInstrumentationHookFailed is set, while kill-process and the
                    // setters run regardless.
                    if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).equals(raw)) {
                        if (JConstants.isInstrumentationHookFailed) {
                            PushSA.getInstance().onResume(appContext);
                        }
                    } else if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).equals(raw)) {
                        if (JConstants.isInstrumentationHookFailed) {
                            PushSA.getInstance().onPause(appContext);
                        }
                    } else if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).equals(raw)) {
                        PushSA.getInstance().onKillProcess(appContext);
                    } else if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).equals(raw)) {
                        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                            PushSA.getInstance().setStatEnable((boolean) args[0]);
                        }
                    } else if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).equals(raw)) {
                        if (args != null && args.length > 0 && args[0] instanceof Long) {
                            PushSA.getInstance().setInterval((long) args[0]);
                        }
                    } else if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).equals(raw)) {
                        if (args != null && args.length > 0 && args[0] instanceof String) {
                            PushSA.getInstance().onFragmentResume(appContext, (String) args[0]);
                        }
                    } else if (u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}).equals(raw)) {
                        if (args != null && args.length > 0 && args[0] instanceof String) {
                            PushSA.getInstance().onFragmentPause(appContext, (String) args[0]);
                        }
                    }
                    break;
                case 57:
                    if (args != null && args.length > 0 && args[0] instanceof Integer) {
                        // The value is logged to the console before it is saved as a default-group
                        // int preference.
                        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + args[0]);
                        PrefsHelper.save(appContext, new ConfigItem[]{ConfigItem.createDefaultGroupInt().setValue((int) args[0])});
                    }
                    break;
                case 58:
                    return DeviceInfo.getBatteryInfo(appContext);
                case 59:
                    sendBundleTo(appContext, action, bundle, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    break;
                case 60:
                    // When args are absent or mistyped, testMode defaults to false and label to a
                    // fixed string.
                    boolean testMode = false;
                    if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                        testMode = (boolean) args[0];
                    }
                    String label = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
                    if (args != null && args.length > 1 && args[1] instanceof String) {
                        label = (String) args[1];
                    }
                    return JConstants.isAndroidQ(appContext, testMode, label);
                case 61:
                    // Takes eight positional arguments, all cast without instanceof checks: int,
                    // JSONObject, byte[], int, File, Set, ReportCallBack, String. A value of the
                    // wrong type, or null where an int is expected, throws into the outer catch
                    // and nothing is sent.
                    if (args != null && args.length > 7) {
                        ReportManager.sendReport(appContext, (int) args[0], (JSONObject) args[1],
                                (byte[]) args[2], (int) args[3], (File) args[4], (Set) args[5],
                                (ReportCallBack) args[6], (String) args[7]);
                    }
                    break;
                case 62: {
                    // args[0] is the tag, raw and bundle pass through unchanged, and nothing is
                    // returned.
                    if (args != null && args.length > 0) {
                        String tag = (String) args[0];
                        ActionRouter.getInstance().sendAction(appContext, tag, raw, bundle);
                    }
                }
                break;
                case 63: {
                    // Routes the same way as case 62 but returns a result. args[1] names the
                    // sender, and the returned value comes from dispatchAction.
                    if (args != null && args.length > 1) {
                        String tag = (String) args[0];
                        String from = (String) args[1];
                        return ActionRouter.getInstance().dispatchAction(appContext, tag, raw, bundle, from);
                    }
                }
                break;
                case 64:
                    if (args != null && args.length == 1 && args[0] instanceof Integer) {
                        try {
                            // The info map is built on an executor thread, and this call waits at
                            // most 2 seconds for it.
                            FutureTask<Map<String, String>> dt = new FutureTask<>(new DeviceInfoTask(appContext, (Integer) args[0]));
                            ExecutorManager.executeTask(
                                    u936u930u924_2.शरे्त(new byte[]{-125, -86, -111, -86, -105, -70, -102, -85, -124, -84, -114}, new byte[]{}),
                                    dt);
                            // A timeout is caught below and leads to null. An ExecutionException
                            // or an interruption goes to the outer catch and also gives null.
                            return dt.get(2, TimeUnit.SECONDS);
                        } catch (TimeoutException te) {
                            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                        }
                    }
                    break;
                case 65:
                    if (args != null && args.length == 1 && args[0] instanceof Integer) {
                        // Sends the code with an empty extra string; case 69 is the variant
                        // without an extra.
                        ExtraInfoManager.getInstance().sendCodeWithExtra(appContext, (int) args[0], "");
                    }
                    break;
                case 66:
                    if (args != null && args.length > 0) {
                        // The expected argument type depends on SDK_VERSION_INT. Below 250, a
                        // Boolean is the enable flag and from is -1. From 250 up, an Integer is
                        // both the flag (any non-zero value enables) and the from value. For
                        // example, on version 260 an Integer 2 enables with from 2, while a
                        // Boolean is logged and ignored.
                        boolean enable = false;
                        // < 250 bool
                        if (JConstants.SDK_VERSION_INT < 250 && args[0] instanceof Boolean) {
                            enable = (boolean) args[0];
                            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + enable);
                            setSdkState(appContext, enable, -1);
                        } else if (JConstants.SDK_VERSION_INT >= 250 && args[0] instanceof Integer) {
                            // >= 250 int
                            int type = (int) args[0];
                            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + type);
                            enable = (type != 0);
                            setSdkState(appContext, enable, type);
                        } else {
                            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            break;
                        }
                        // After setSdkState, enabling also dispatches state false with 0 and
                        // broadcasts an int 1 through sendWithTag. Disabling clears the report
                        // value and sends a null command for the current action.
                        if (enable) {
                            SdkInitializer.dispatchState(appContext, false, 0);
                            Bundle data = new Bundle();
                            data.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 1);
                            sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
                        } else {
                            ReportManager.dispatchValue(appContext, null);
                            ReportManager.dispatchCommand(appContext, action, null);
                        }
                    }
                    break;
                case 67:
                    // See checkAvailable; the boolean result is autoboxed.
                    return checkAvailable(appContext);
                case 68: {
                    // Returns whatever the method named by a fixed string yields when called with
                    // no parameter.
                    return ReflectInvoker.invokeSafely(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), null);
                }
                case 69:
                    if (args != null && args.length == 1 && args[0] instanceof Integer) {
                        ExtraInfoManager.getInstance().sendCode(appContext, (int) args[0]);
                    }
                    break;
                case 70:
                    // Cases 70 and 71 turn the crash handler on and off; case 93 passes an
                    // uncaught exception to a second handler class.
                    CrashHandler.getInstance().enable(appContext);
                    break;
                case 71:
                    CrashHandler.getInstance().disable(appContext);
                    break;
                case 72: {
                    // The array must have exactly four entries. args[3] is cast to int without a
                    // type check, unlike the first three, so a non-Integer there throws into the
                    // outer catch.
                    if (args != null && args.length == 4 && (args[0] instanceof String) && (args[1] instanceof Integer) && (args[2] instanceof Integer)) {
                        String packageName = (String) args[0];
                        int versionCode = (int) args[1];
                        int style = (int) args[2];
                        int channel = (int) args[3];
                        reportEvent(appContext, packageName, versionCode, style, channel);
                    }
                    break;
                }
                case 73:
                    if (args != null && args.length > 0 && (args[0] instanceof Boolean)) {
                        Bundle data = new Bundle();
                        data.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (boolean) args[0]);
                        sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
                    }
                    // falls through
                case 74:
                    // Reached for case 74 and by fall-through from case 73, so a case-73 call with
                    // a bundle also makes this reflective call. A null bundle skips it.
                    if (bundle != null) {
                        ReflectInvoker.invokeSafely(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bundle);
                    }
                    break;
                case 75:
                    if (args != null && args.length > 0 && (args[0] instanceof Runnable)) {
                        // Cases 75 to 78 are identical except for the fixed thread name each one
                        // uses.
                        ExecutorManager.executeTask(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (Runnable) args[0]);
                    }
                    break;
                case 76:
                    if (args != null && args.length > 0 && (args[0] instanceof Runnable)) {
                        ExecutorManager.executeTask(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (Runnable) args[0]);
                    }
                    break;
                case 77:
                    if (args != null && args.length > 0 && (args[0] instanceof Runnable)) {
                        ExecutorManager.executeTask(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (Runnable) args[0]);
                    }
                    break;
                case 78:
                    if (args != null && args.length > 0 && (args[0] instanceof Runnable)) {
                        ExecutorManager.executeTask(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (Runnable) args[0]);
                    }
                    break;
                case 79:
                    if (args != null && args.length > 1 && args[0] instanceof String && args[1] instanceof String) {
                        // Returns FileUtils.writeToDirFile's result for the two strings; mistyped
                        // arguments fall through to null.
                        return FileUtils.writeToDirFile(appContext, (String) args[0], (String) args[1]);
                    }
                    break;
                case 80:
                    // dispatchNetwork and sendIfFlag define how the bundle is read.
                    dispatchNetwork(appContext, action, bundle);
                    break;
                case 81:
                    sendIfFlag(appContext, action, bundle);
                    break;
                case 82:
                    // Returns FALSE without side effects. While RemoteSwitch.runTask() is true,
                    // resolveFlag returns TRUE for this code before the switch is reached.
                    return false;
                case 83:
                    if (args != null && args.length > 1 && (args[0] instanceof Runnable) && (args[1] instanceof Integer)) {
                        // args[1] is passed to executeTask as an int after the Runnable.
                        ExecutorManager.executeTask(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), (Runnable) args[0], (int) args[1]);
                    }
                    break;
                case 84:
                    // Cases 84 and 85 return an empty string without side effects.
                    return "";
                case 85:
                    return "";
                case 86:
                    return cn.jiguang.deviceinfo.DeviceInfo.getDeviceInfo(appContext);
                case 88: {
                    // Runs only when SDK_VERSION_INT is above 284. args[0] is cast to String
                    // without a check and sent as event 20002 with 0.
                    if (args != null && args.length > 0 && JConstants.SDK_VERSION_INT > 284) {
                        String packageName = (String) args[0];
                        DispatchManager.getInstance().dispatchEvent(appContext, 20002, 0, packageName);
                    }
                }
                break;
                case 89:
                case 90:
                    // Cases 89 and 90 share one path: raw and bundle go to ServiceInvoker, and the
                    // event code itself is not passed.
                    return ServiceInvoker.invokeCommand(appContext, raw, bundle);
                case 91: {
                    // action is passed as the package name and the event code 91 as the request
                    // id.
                    return queryRemoteBundle(appContext, action, event);
                }
                case 92: {
                    // Returns SdkInitializer's log tag string.
                    String REQUEST_TAG = SdkInitializer.logTag;
                    return REQUEST_TAG;
                }
                case 93: {
                    // Requires at least a Thread and then a Throwable, in that order.
                    if (args != null && args.length >= 2 && args[0] instanceof Thread && args[1] instanceof Throwable) {
                        cn.jiguang.crash2.CrashHandler.getInstance().handleException((Thread) args[0], (Throwable) args[1]);
                    }
                    break;
                }
                case 94: {
                    // Uses the same argument mapping as case 91. In the main process, though,
                    // fetchFromDataShare returns a JSON string inside a new bundle rather than a
                    // whole bundle from the callee.
                    return fetchFromDataShare(appContext, action, event);
                }
                case 95: {
                    return PackageUtils.queryServiceFlag(appContext);
                }
                case 96: {
                    if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                        // Logs to file, updates the static SdkSwitch, then broadcasts the new
                        // value through updateState. Case 98 reads SdkSwitch back.
                        boolean enable = (boolean) args[0];
                        Logger2.debugFile(u936u930u924_2.शरे्त(new byte[]{29, 86, 56, 103, 50, 93, 50, 121, 39, 112, 37}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + enable);
                        SdkSwitch.setEnabled(enable);
                        updateState(appContext, enable);
                    }
                    break;
                }
                case 97: {
                    // The same list instance handed to the reflective call is returned, so any
                    // entries the callee adds reach the caller. If nothing is added, an empty list
                    // comes back.
                    List<String> args2 = new ArrayList<>();
                    ReflectInvoker.invokeSafely(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), args2);
                    return args2;
                }
                case 98: {
                    return SdkSwitch.isEnabled();
                }
                case 99:
                    // getPackageInfo decides how args selects a package name and flags.
                    return getPackageInfo(appContext, args);
                case 100:
                    return cn.jiguang.bridge.ActionRouter.routeAction(appContext, raw, bundle, args);
                case 101:
                    // Cases 100, 101 and 103 delegate to the bridge package. Case 103 forwards
                    // args[0] when present and null otherwise.
                    return cn.jiguang.bridge.ActionHelper.invokeActionWithBundle(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), null, null);
                case 102:
                    return DeviceIdStore.idSource;
                case 103:
                    return cn.jiguang.bridge.ActionHelper.invokeActionWithBundle(appContext, raw, bundle,
                            (args != null && args.length > 0) ? args[0] : null);
                case 105:
                    // Forwards the caller's bundle. sendWithTag replaces it with a new one when it
                    // is null and otherwise modifies it in place.
                    sendWithTag(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bundle);
                    break;
                case 106:
                    ReportCache.getInstance().recordEvent(appContext, bundle);
                    break;
                case 107:
                    // A new CacheRecord is created on each call, and its load result is returned.
                    return new CacheRecord().load(appContext);
            }
        } catch (Throwable th) {
            // Every Throwable from any case, including a ClassCastException from an unchecked
            // cast, ends here. It is logged and the method returns null.
            Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + th);
        }
        // This null is also the result for codes with no case, such as 13, 32, 33, 87 and 104, and
        // for every case that breaks.
        return null;
    }


    /**
     * Three-valued gate for onEvent: FALSE means handle the event, and anything else is returned
     * unhandled. Codes 18, 13 and 52 always get FALSE. Otherwise, when RemoteSwitch.runTask() is
     * true, code 82 gets TRUE and all others get null. When it is false, the result is null if
     * DeviceInfo.enabled exists and is set, and FALSE if not. So with runTask false and the flag
     * unset or missing, every code is handled.
     */
    private Boolean resolveFlag(int id) {
        if (id == 18 || id == 13 || id == 52) {
            return false;
        }
        boolean allowed = RemoteSwitch.runTask();
        if (allowed) {
            return (id == 82) ? true : null;
        }
        AtomicBoolean localSwitch = cn.jiguang.deviceinfo.DeviceInfo.enabled;
        // A null AtomicBoolean counts the same as an unset one.
        return localSwitch != null && localSwitch.get() ? null : false;
    }

    public static Object getRemoteValue(Context context) {
        // Static wrapper that calls a method named by a fixed string with no parameter and returns
        // its result.
        return ReflectInvoker.invokeSafely(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Builds a result bundle that starts with a flag saying whether this is the main process. In
     * the main process a reflective call supplies the data, which is stored as a string only when
     * it is a JSONObject. In any other process the request goes over IDataShare to the package
     * that ServiceRouter resolves. It carries the id and, when non-null, packageName, and the
     * remote bundle replaces the local one, flag included.
     */
    private Object fetchFromDataShare(Context appContext, String packageName, int id) throws RemoteException {
        boolean isMainProcess = ServiceRouter.isMainProcess(appContext);
        Bundle result = new Bundle();
        result.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), isMainProcess);
        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + isMainProcess);
        if (isMainProcess) {
            Object remote = ReflectInvoker.invokeSafely(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), null);
            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + remote);
            if (remote instanceof JSONObject) {
                result.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), remote.toString());
            }
        } else {
            String pkg = ServiceRouter.resolvePackageName(appContext);
            // When no IDataShare instance exists for that package, the bundle holding only the
            // false process flag is returned.
            IDataShare dataShare = DataShare.getInstance(pkg);
            if (dataShare != null) {
                Bundle req = new Bundle();
                req.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), id);
                if (packageName != null) {
                    req.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), packageName);
                }
                // A RemoteException from execute propagates to onEvent, whose catch logs it and
                // returns null.
                result = dataShare.execute(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), req);
            }
        }
        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * Routes the same way as fetchFromDataShare, but in the main process a Bundle returned by the
     * reflective call becomes the result itself, with a boolean key set to true on it. A result
     * that is not a Bundle leaves the bundle holding only the process flag.
     */
    private Object queryRemoteBundle(Context appContext, String packageName, int id) throws RemoteException {
        boolean isMainProcess = ServiceRouter.isMainProcess(appContext);
        Bundle result = new Bundle();
        result.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), isMainProcess);
        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + isMainProcess);
        if (isMainProcess) {
            Object remote = ReflectInvoker.invokeSafely(appContext, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), null);
            if (remote instanceof Bundle) {
                // The callee's bundle object itself receives the put below, since result now
                // refers to it.
                result = (Bundle) remote;
                result.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), true);
            }
        } else {
            String pkg = ServiceRouter.resolvePackageName(appContext);
            IDataShare dataShare = DataShare.getInstance(pkg);
            if (dataShare != null) {
                Bundle req = new Bundle();
                req.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), id);
                if (packageName != null) {
                    req.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), packageName);
                }
                result = dataShare.execute(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), req);
            }
        }
        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + result);
        return result;
    }

    /**
     * Records the enable value in sdkEnabled and in CoreHelper, then dispatches it together with
     * from in one bundle. On enable it sends int command 3 to ServiceInvoker; on disable it sets
     * sdkStopped and calls ServiceInvoker.init. From case 66, from is -1 on the pre-250 Boolean
     * path and the raw Integer otherwise.
     */
    public void setSdkState(Context context, boolean enable, int from) {
        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + enable
                        + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + from);
        // The field is written before the bundle is built, so the bundle carries the new value.
        this.sdkEnabled = enable;
        CoreHelper.setCoreEnabled(enable);
        Bundle data = new Bundle();
        data.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), sdkEnabled);
        data.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), from);
        SdkInitializer.dispatchAction(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), data);
        if (sdkEnabled) { // enable
            ServiceInvoker.sendIntCommand(context, 3);
        } else { // disable
            this.sdkStopped = true;
            ServiceInvoker.init(context);
        }
    }

    public void sendEventBundle(Context context, String action, Bundle extras) {
        // Hands the action and extras to SdkInitializer.dispatchAsync; case 2 of onEvent passes
        // raw as the action.
        SdkInitializer.dispatchAsync(context, action, extras);
    }

    /**
     * Asks ActionRouter for a status bundle from the resolved service. If the bundle has the
     * expected key, its boolean is the answer; otherwise CoreManager's running state decides. Any
     * Throwable, including one thrown after the router call, yields false.
     */
    public boolean checkAvailable(Context context) {
        boolean available = false;
        try {
            String serviceName = ServiceRouter.resolvePackageName(context);
            Bundle bundle = ActionRouter.getInstance().dispatchAction(context,
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    null, serviceName
            );
            if (bundle != null && bundle.containsKey(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
                return bundle.getBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            }
            available = CoreManager.getInstance().isRunning();
        } catch (Throwable th) {

        }
        return available;
    }

    /**
     * Executor task built by case 31 of onEvent. As an inner class it keeps a reference to the
     * enclosing ActionHelper, which runTask needs in order to reach handleBroadcast.
     */
    public class ActionTask extends SafeRunnable {
        public Context context;
        public Intent intent;
        public String pkg;

        public ActionTask(Context c, Intent i, String pkg) {
            this.context = c;
            this.pkg = pkg;
            this.intent = i;
            // threadName is inherited from SafeRunnable and set here to a fixed name.
            threadName = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
        }

        @Override
        public void runTask() {
            try {
                // ActionManager sees the intent first and the broadcast handler second. A throw
                // from the first step skips the second and is only logged.
                ActionManager.getInstance().handleMessage(this.context, pkg, this.intent);
                ActionHelper.dispatchIntent(ActionHelper.this, this.context, this.intent);
            } catch (Throwable throwable) {
                Logger2.errorConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + throwable.getMessage());
            }
        }
    }

    @Override
    public Bundle directHandle(Context context, String source, String target, Bundle bundle) {
        // Passes source, target and bundle to ActionRouter.handleAction and returns its bundle
        // unchanged.
        return ActionRouter.getInstance().handleAction(context, source, target, bundle);
    }

    @Override
    public Object onCommonMethod(Context context, String methodName, Object param){
        // Calls the method named by methodName through ReflectInvoker with the single parameter
        // and returns its result.
        return ReflectInvoker.invokeSafely(context, methodName, param);
    }

    /**
     * Reads args as a package name, a flags value, or both. One String gives that name with flags
     * 0, and one Integer gives flags only. Two or more entries need a String followed by an
     * Integer, or both stay at their defaults. For example, args {name, 128} calls
     * getPackageInfoByName(name, 128), and args {128} calls getPackageInfoForFlags(128). A null
     * context or args returns null.
     */
    public static PackageInfo getPackageInfo(Context context, Object...args) {
        if (context != null && args != null) {
            String pkgName = "";
            int flag = 0;
            if (args.length == 1) {
                if (args[0] instanceof String) {
                    pkgName = (String) args[0];
                } else if (args[0] instanceof Integer) {
                    flag = (int) args[0];
                }
            } else if (args.length > 1) {
                if (args[0] instanceof String && args[1] instanceof Integer) {
                    pkgName = (String) args[0];
                    flag = (int) args[1];
                }
            }
            // An empty name, including the default, selects the flags-only lookup.
            if (!TextUtils.isEmpty(pkgName)) {
                return PackageUtils.getPackageInfoByName(context, pkgName, flag);
            }
            return PackageUtils.getPackageInfoForFlags(context, flag);
        }
        return null;
    }

    /**
     * Handles a small set of inner codes for onEvent case 30. Codes 4096 and 4098 return a new
     * empty bundle after their work. 36864, 36865, any other code and any caught Throwable return
     * null. Code 4096 with a null bundle still returns the empty bundle without setting anything.
     */
    public static Bundle dispatchCode(Context context, int code, Bundle bundle) {
        Bundle result;
        try {
            result = new Bundle();
            switch (code) {
                case 36864:
                    handleEmpty(bundle);
                    return null;
                case 4096:
                    if (bundle != null) {
                        sendEvent(context, AppInfo.getBundleString(bundle, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})));
                    }
                    return result;
                case 4098:
                    JCoreManager.init(context);
                    return result;
                case 36865:
                    // Runs the Android Q test only when JCoreManager reports internal mode; the
                    // case then breaks to the shared null return.
                    if (JCoreManager.isInternal()) {
                        JConstants.testAndroidQ();
                    }
                    break;
            }
        } catch (Throwable th) {
            Logger2.errorConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + th);
        }
        return null;
    }

    public static void sendEvent(Context context, String key) {
        // Only stores key as the channel through AppInfo.setChannel; used by onEvent case 9 and
        // dispatchCode 4096.
        AppInfo.setChannel(context, key);
    }

    public static void reportEvent(Context context, String packageName, int versionCode, int style, int channel) {
        // Packs the four values under separate keys into one bundle and hands it to a method named
        // by a fixed string; called from onEvent case 72.
        Bundle args = new Bundle();
        args.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), packageName);
        args.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), versionCode);
        args.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), style);
        args.putInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), channel);
        ReflectInvoker.invokeSafely(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), args);
    }

    public static void sendBundle(Context context, String key, Bundle bundle) {
        // Direct pass-through to SdkInitializer.dispatchAction with key as the action; used by
        // case 10 and by updateState.
        SdkInitializer.dispatchAction(context, key, bundle);
    }

    /**
     * Writes key into the caller's bundle under a fixed name and dispatches that same bundle to
     * target, so the caller's bundle keeps the added entry. A null bundle sends nothing.
     */
    public static void sendBundleTo(Context context, String key, Bundle bundle, String target) {
        if (bundle != null) {
            bundle.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), key);
            SdkInitializer.dispatchAction(context, target, bundle);
        }
    }

    /**
     * Every tagged broadcast built in onEvent goes through here. action and tag are written under
     * fixed keys, and the bundle goes to one fixed SdkInitializer action. A null bundle is
     * replaced with an empty one so the two strings are still sent; a non-null one is modified in
     * place.
     */
    public static void sendWithTag(Context context, String action, String tag, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Logger2.debugFile(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + tag);
        bundle.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), action);
        bundle.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), tag);
        SdkInitializer.dispatchAction(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bundle);
    }

    /**
     * Sends the flag through sendBundle. A failure is written to the file log only and not
     * rethrown.
     */
    public static void updateState(Context context, boolean enable) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), enable);
            sendBundle(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bundle);
        } catch (Throwable th) {
            Logger2.warnFileOnly(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + th);
        }
    }


    public static void handleEmpty(Bundle bundle) {
        // Empty
    }

    public static void dispatchIntent(ActionHelper helper, Context context, Intent intent) {
        // Static bridge that lets ActionTask call the private handleBroadcast on a given helper
        // instance.
        helper.handleBroadcast(context, intent);
    }

    /**
     * Reacts to several broadcast actions named by fixed strings. Two of them dispatch a true or
     * false state, a network action forwards connectivity as a boolean, two power actions query
     * PowerManager by reflection, and one shows a toast. The reflective call with the intent runs
     * before the null-action check, so it sees every intent, including ones without an action.
     */
    private void handleBroadcast(Context context, Intent intent) {
        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + intent.getAction());
        ReflectInvoker.invokeSafely(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), intent);
        String action = intent.getAction();
        if (action == null) {
            Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            return;
        }
        // The two power action names are held in locals because both the branch test and the inner
        // choice of method use them.
        String stat_power_on = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
        String stat_power_off = u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
        if (action.equals(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
            Logger2.info(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            SdkInitializer.dispatchState(context, true, 0);
            // A null bundle is passed, so sendWithTag sends only the action and the tag.
            sendWithTag(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), null);
        } else if (action.equals(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
            SdkInitializer.dispatchState(context, false, 0);
        } else if (action.equalsIgnoreCase(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
            NetworkInfo networkInfo = intent.getParcelableExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            if (networkInfo == null) {
                Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                return;
            }
            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + networkInfo.toString());
            // Network types 2 and 3 end handling without dispatching anything.
            if (2 == networkInfo.getType() || 3 == networkInfo.getType()) {
                Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                return;
            }
            // An intent marked with this extra reports false regardless of the NetworkInfo state.
            boolean fromDirectIntent = intent.getBooleanExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), false);
            Bundle extras = intent.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            if (fromDirectIntent) {
                Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                extras.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), false);
            } else {
                try {
                    // CONNECTED maps to true and DISCONNECTED to false. Any other state leaves the
                    // key unset, so the receiver sees whatever the intent already carried under
                    // it, or no value.
                    if (NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                        extras.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), true);
                    } else if (NetworkInfo.State.DISCONNECTED.equals(networkInfo.getState())) {
                        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                        extras.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), false);
                    } else {
                        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + networkInfo.getState()
                                        + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    }
                } catch (Throwable th) {
                    // If reading the state throws, PackageUtils' availability check supplies the
                    // value instead.
                    boolean netAvailable = PackageUtils.isNetworkAvailable(context);
                    extras.putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), netAvailable);
                }
            }
            // extras is dispatched on every path that reaches this point, whether or not the flag
            // was written.
            SdkInitializer.dispatchAction(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), extras);
        } else if (action.equals(stat_power_on) || action.equals(stat_power_off)) {
            // A null PowerManager skips the branch silently.
            PowerManager pm = (PowerManager) context.getSystemService(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            if (pm != null) {
                try {
                    Class<?> power = Class.forName(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    if (power != null) {
                        // interactive defaults to true, so state is dispatched only when the
                        // reflective query actually returns false. A missing method makes
                        // getDeclaredMethod throw, and that is logged below.
                        boolean interactive = true;
                        if (action.equals(stat_power_on)) {
                            Method invoke = power.getDeclaredMethod(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), new Class[0]);
                            if (invoke != null) {
                                interactive = (boolean) invoke.invoke(pm, new Object[0]);
                            }
                        } else if (action.equals(stat_power_off)) {
                            Method invoke = power.getDeclaredMethod(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), new Class[0]);
                            if (invoke != null) {
                                interactive = (boolean) invoke.invoke(pm, new Object[0]);
                            }
                        }
                        if (!interactive) {
                            Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            SdkInitializer.dispatchState(context, true, 0);
                        }
                    }
                } catch (Throwable th) {
                    Logger2.errorConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + th);
                }
            }
        } else if (action.equals(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))
                && intent.getBooleanExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), false)) {
            // The toast is shown only when the boolean extra above is true and the description
            // text is non-empty.
            String desc = intent.getStringExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(desc)) {
                Toast t = Toast.makeText(context, desc, 0);
                // add font size
                try {
                    // The text size is set to 13 by reaching into the toast's default layout. If
                    // the view is not a LinearLayout whose first child is a TextView, or styling
                    // throws, the toast is shown unstyled.
                    View v = t.getView();
                    if (v instanceof LinearLayout) {
                        View cv = ((LinearLayout) v).getChildAt(0);
                        if (cv instanceof TextView) {
                            TextView textView = (TextView) cv;
                            if (!StringUtils.isBlank(desc)) {
                                textView.setText(desc);
                            }
                            textView.setTextSize(13.0F);
                        }
                    }
                } catch (Exception e) {

                }
                // Shown through ShadowToast.show rather than by calling show on the toast.
                ShadowToast.show(t);
            }
        }
    }

    public static void logMessage(String type, String msg, boolean writeToFile, int level, String cls, Throwable throwable) {
        // Forwards to LogPrinter; onEvent case 18 supplies the arguments from a different
        // positional order.
        LogPrinter.printLog(type, msg, writeToFile, level, cls, throwable);
    }

    /**
     * Applies settings from a bundle to static fields and private preferences. Each key is
     * optional, and a null or empty bundle does nothing. The heartbeat and alarm-delay blocks each
     * swallow their own errors so the rest still runs. A failure later on stops the remaining
     * steps but keeps those already applied.
     */
    public static void applyConfig(Context context, Bundle bundle) {
        if (bundle != null && !bundle.isEmpty()) {
            try {
                Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                int heartBeat;
                try {
                    // Clamps the heartbeat to the range 30 to 86400, using the current value when
                    // the key is absent: 10 becomes 30, 100000 becomes 86400, and 300 stays 300.
                    heartBeat = bundle.getInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), JConstants.DEFAULT_HEARTBEAT_INTERVAL);
                    if (heartBeat < 30) {
                        heartBeat = 30;
                    } else if (heartBeat > 86400) {
                        heartBeat = 86400;
                    }
                    JConstants.DEFAULT_HEARTBEAT_INTERVAL = heartBeat;
                    Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + heartBeat);
                } catch (Throwable th) {
                }

                try {
                    // Must run after the heartbeat block, because its lower bound reads the
                    // updated interval. The cap of 86400 is applied first and the floor of
                    // heartbeat plus 5 second, so the floor wins. With heartbeat 300 a delay of
                    // 100 becomes 305, and with heartbeat 86400 any delay becomes 86405.
                    heartBeat = bundle.getInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), JConstants.DEFAULT_ALARM_DELAY);
                    if (heartBeat > 24 * 60 * 60) {
                        heartBeat = 24 * 60 * 60;
                    }
                    if (heartBeat < JConstants.DEFAULT_HEARTBEAT_INTERVAL + 5) {
                        heartBeat = JConstants.DEFAULT_HEARTBEAT_INTERVAL + 5;
                    }
                    JConstants.DEFAULT_ALARM_DELAY = heartBeat;
                    Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + heartBeat);
                } catch (Throwable th) {
                }

                // The int is narrowed to a byte before the sign test. So -1 (the default) and
                // values 128 to 255 are skipped, while 256 wraps to 0 and is stored; 200 becomes
                // -56 and is ignored.
                byte algorithm = (byte) bundle.getInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), -1);
                if (algorithm >= 0) {
                    JConstants.tcpAlgorithm = algorithm;
                    Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + (int) algorithm);
                }

                // Each of the next three settings is applied only when its key is present, so an
                // absent key leaves the old value.
                if (bundle.containsKey(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
                    ReportManager.reportEnabled = bundle.getBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                }

                if (bundle.containsKey(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
                    boolean enable = bundle.getBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    // apply() queues the preference write asynchronously rather than blocking this
                    // call.
                    context.getSharedPreferences(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE)
                            .edit().putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), enable)
                            .apply();
                }

                if (bundle.containsKey(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
                    boolean listen = bundle.getBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                    context.getSharedPreferences(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE)
                            .edit().putBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), listen)
                            .apply();
                }
                // setLevel always receives the option, including the default -1 when the key is
                // absent. Options 2 and 3 turn reportActive off, 0 and 1 turn it on, and any other
                // value leaves it as it was.
                int option = bundle.getInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), -1);
                ProcessStatusCache.setLevel(option);
                if (option != 2 && option != 3) {
                    if (option == 0 || option == 1) {
                        ReportManager.reportActive = true;
                    }
                } else {
                    ReportManager.reportActive = false;
                }
            } catch (Throwable th) {

            }
        }
    }

    /**
     * Wraps key in a new bundle under a fixed name and dispatches it to one fixed action. sendRaw
     * has the same shape with a different key and action.
     */
    public static void sendOnly(Context context, String key) {
        Bundle bundle = new Bundle();
        bundle.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), key);
        SdkInitializer.dispatchAction(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bundle);
    }

    public static Pair<String, Long> getCachedPair(Context context) {
        // Returns AppInfo's version pair as is.
        Pair<String, Long> pair = AppInfo.getVersionInfo(context);
        return pair;
    }

    public static void sendRaw(Context context, String key) {
        Bundle bundle = new Bundle();
        bundle.putString(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), key);
        SdkInitializer.dispatchAction(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bundle);
    }

    /**
     * A null bundle does nothing, and a missing flag key reads as false and takes the sendRaw
     * path. When the flag is true, it sends through sendOnly and then cancels scheduled task 8000
     * on TaskScheduler.
     */
    public static void sendIfFlag(Context context, String action, Bundle bundle) {
        if (bundle != null) {
            try {
                boolean flag = bundle.getBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + flag);
                if (flag) {
                    sendOnly(context, action);
                    TaskScheduler.getInstance().cancel(8000);
                } else {
                    sendRaw(context, action);
                }
            } catch (Throwable th) {
                Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + th.getMessage());
            }
        }
    }


    /**
     * Resets ConfigUtils, then builds an intent with a fixed action and, when one exists, the
     * active NetworkInfo. It hands that intent to ActionManager with key before dispatching the
     * original bundle. A null bundle skips only the log line and is still passed to
     * dispatchAction.
     */
    public static void dispatchNetwork(Context context, String key, Bundle bundle) {
        try {
            if (bundle != null) {
                Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                        u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})
                                + bundle.getBoolean(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})));
            }
            ConfigUtils.resetConfig();
            Intent networkIntent = new Intent();
            networkIntent.setAction(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                if (cm != null) {
                    // With no active network, the intent goes out without the NetworkInfo extra.
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        networkIntent.putExtra(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), networkInfo);
                        Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + networkInfo.isAvailable()
                                        + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + networkInfo.getType());
                    }
                }
            }
            ActionManager.getInstance().handleMessage(context, key, networkIntent);
            SdkInitializer.dispatchAction(context, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), bundle);
        } catch (Throwable th) {
            Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + th.getMessage());
        }
    }


    /**
     * Callable that onEvent case 64 wraps in a FutureTask. call builds the map from
     * ExtraInfoManager on the executor thread, using the level given at construction.
     */
    public class DeviceInfoTask implements Callable {
        public Context context;
        public Integer level;

        public DeviceInfoTask(Context c, Integer level) {
            this.context = c;
            this.level = level;
        }

        public Map<String, String> getInfoMap() {
            // level is unboxed here, so a null level would throw. Case 64 always passes a non-null
            // Integer, because its instanceof check fails on null.
            return ExtraInfoManager.buildInfoMap(this.context, level.intValue());
        }

        @Override
        public Object call() {
            return getInfoMap();
        }
    }
}
