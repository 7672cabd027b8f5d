/*
 * Routes a named action to code in the current process or in another process of the same app, and
 * falls back to starting a system component. sendAction treats the action as a class name and
 * looks up that service's or receiver's manifest process. It passes that process to
 * dispatchAction, which calls handleAction directly when the target is the current process.
 * Otherwise dispatchAction tries a DataShare binding for the target process, then a
 * ContentProvider call whose URI getProviderUri builds and caches in processNames. When both
 * return null, sendAction starts the service or sends the broadcast through startComponent, while
 * handleAction is the receiving end.
 */
package cn.jiguang.deviceinfo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.android.IDataShare;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache3.CoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.internal.JCoreInternalHelper;
import cn.jiguang.util2.PackageUtils;
import cn.jpush.android.service.DataShare;
import cn.jpush.android.service.JCommonService;
import cn.jpush.android.service.PushReceiver;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public class ActionRouter {
    /**
     * Cache from process name to provider URI, written only when getProviderUri builds a URI; an
     * unmatched process is not stored, so its lookup repeats on every call.
     */
    public static Map<String, String> processNames = new HashMap<>();

    public static ActionRouter sInstance;

    /**
     * Lazily creates the shared instance; the second null check, inside the class lock, keeps two
     * threads that both passed the first check from each creating one.
     */
    public static ActionRouter getInstance() {
        if (sInstance == null) {
            synchronized (ActionRouter.class) {
                if (sInstance == null) {
                    sInstance = new ActionRouter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Get provider uri.
     */
    public static String getProviderUri(Context context, String processName) {
        // A cached hit skips the package manager; only built URIs are ever put, so an empty cached
        // value does not occur.
        String pn = processNames.get(processName);
        if (!TextUtils.isEmpty(pn)) {
            return pn;
        }
        String auth = context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // Finds the first candidate provider declared by this package; its URI is used only if
        // that provider runs in the requested process.
        ProviderInfo provider = PackageUtils.findProviderByAuthority(
                context, context.getPackageName(), auth);
        String pName = null;
        if (provider != null) {
            pName = provider.processName;
        }
        // pName is null when no provider was found; calling equals on processName keeps that case
        // from throwing and sends it to the second candidate.
        if (processName.equals(pName)) {
            // The URI is a fixed prefix, the authority and a fixed suffix, so each matching
            // process maps to one stable string.
            pn = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + auth
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // Fall back to the second provider authority
            auth = context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            provider = PackageUtils.findProviderByAuthority(
                    context, context.getPackageName(), auth);
            pName = null;
            if (provider != null) {
                pName = provider.processName;
            }
            if (processName.equals(pName)) {
                pn = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + auth
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Neither provider runs in the requested process; the empty string tells
                // callProvider to give up, and nothing is cached.
                return "";
            }
        }
        processNames.put(processName, pn);
        return pn;
    }

    /**
     * Starts comClass by system means: a broadcast for a receiver, startService for a service.
     * Returns false for a null class, a class of any other type, a null ComponentName or a thrown
     * error.
     */
    private boolean startComponent(Context context, Class comClass,
                                   String action, Bundle bundle) {

        if (comClass == null) {
            return false;
        }

        String logHint = comClass.getName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action;

        try {

            Intent processIntent = new Intent();
            processIntent.setClass(context, comClass);
            processIntent.setAction(action);
            // The class and package together make the intent explicit and keep it inside this app.
            processIntent.setPackage(context.getPackageName());
            if (bundle != null) {
                processIntent.putExtras(bundle);
            }

            // A broadcast counts as success once it is sent; delivery is not confirmed.
            if (BroadcastReceiver.class.isAssignableFrom(comClass)) {
                context.sendBroadcast(processIntent);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint);
                return true;
            }

            if (Service.class.isAssignableFrom(comClass)) {
                // startService returns null when the service cannot be resolved, which is reported
                // as failure; a thrown error is caught below and also yields false.
                ComponentName cn = context.startService(processIntent);
                if (cn != null) {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint);
                    return true;
                } else {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        return false;
    }

    /**
     * Calls the ContentProvider in the process matching processName and returns its Bundle as is,
     * which may itself be null. Returns null when the API level is below 11, no provider URI
     * matched, or the call throws.
     */
    private Bundle callProvider(Context context, String method, String arg,
                                Bundle extras, String processName) {
        String logHint = method + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg;
        try {
            // ContentResolver.call exists only from API 11, so older devices go straight to null.
            if (Build.VERSION.SDK_INT >= 11) {
                String uri = ActionRouter.getProviderUri(context, processName);
                if (TextUtils.isEmpty(uri)) {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                }
                Uri u = Uri.parse(uri);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + uri
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint);
                return context.getContentResolver().call(u, method, arg, extras);
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }

    private Bundle dispatchToDataShare(String action, String arg, Bundle extras,
                                       String processName) {
        String logHint = action + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg;
        try {
            // Looks up a DataShare binding registered for the target process; when there is none,
            // the method logs and returns null so the provider route is tried.
            IDataShare dataShare = DataShare.getInstance(processName);
            if (dataShare != null) {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint);
                // One specific action expects a reply and goes through execute, whose Bundle is
                // returned even if null, letting dispatchAction fall back to the provider. Every
                // other action goes to onAction without a reply.
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    return dataShare.execute(action, arg, extras);
                } else {
                    dataShare.onAction(action, arg, extras);
                    // A non-null empty Bundle marks the action as delivered, so dispatchAction
                    // does not also call the provider.
                    return new Bundle();
                }
            } else {
                Logger2.debugConsole(ByteStringDecoder.decode(
                        new byte[]{-75, -112, -102, -82, -116, -72, -111, -70, -102, -81}, new byte[]{}),
                        processName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint);
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }

    /**
     * Dispatch action between processes.
     */
    public Bundle dispatchAction(Context context, String action, String arg, Bundle extras,
                                 String targetProcessName) {
        // A null result means no route delivered the action; an empty target, as when sendAction
        // could not resolve a process, ends here.
        if (TextUtils.isEmpty(targetProcessName)) {
            return null;
        }

        // If the current process name cannot be determined, nothing is dispatched.
        String currentProcessName = PackageUtils.getProcessName(context);
        if (TextUtils.isEmpty(currentProcessName)) {
            return null;
        }

        if (currentProcessName.equals(targetProcessName)) {
            // 进程一致，直接调用 handleAction 方法执行指令
            return handleAction(context, action, arg, extras);
        } else {
            // 进程不一致，分为两种，远程，本地
            Bundle resultBundle = dispatchToDataShare(action, arg, extras, targetProcessName);
            // DataShare is tried before the provider; a null from it (no binding, a null execute
            // result, or an error) moves on to callProvider.
            if (resultBundle != null) {
                return resultBundle;
            }
            // 调用 contentProvider
            resultBundle = callProvider(context, action, arg, extras, targetProcessName);
            if (resultBundle != null) {
                return resultBundle;
            }
            return null;
        }
    }

    /**
     * Send an action to a service or broadcast receiver.
     */
    public boolean sendAction(Context context, String action, String arg, Bundle extras) {
        String logHint = action + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg;

        String processName = null;
        Class comClass = null;
        try {
            // The action must be a fully qualified class name. If the class is not found, or is
            // neither a service nor a receiver, processName stays null, dispatchAction returns
            // null and startComponent gets a null class or returns false.
            comClass = Class.forName(action);
            if (Service.class.isAssignableFrom(comClass)) {
                processName = PackageUtils.getServiceProcessNameByName(context, action);
            } else if (BroadcastReceiver.class.isAssignableFrom(comClass)) {
                processName = PackageUtils.getReceiverProcessName(context, action);
            }
        } catch (Throwable e) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    logHint + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        try {
            // Example: a service declared in the process "app:remote" while this code runs in
            // "app"; dispatchAction tries DataShare, then the provider, and any non-null Bundle
            // counts as success. Note that arg, not action, becomes the intent action in
            // startComponent.
            Bundle resultBundle = dispatchAction(context, action, arg, extras, processName);
            if (resultBundle != null) {
                return true;
            }

            // 直接通过方法方式拉去不通，通过系统方式拉起相应的类。
            if (startComponent(context, comClass, arg, extras)) {
                return true;
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        // Reached when no route delivered and the component could not be started, or when either
        // step threw.
        Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + logHint);
        return false;
    }


    /**
     * Receiving side: runs the action in this process. Returns a Bundle when handled, and null for
     * an unknown arg, a class that is neither receiver nor service, or any thrown error.
     */
    public Bundle handleAction(Context context, final String action, final String arg,
                               Bundle bundle) {
        try {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg);

            // One fixed action carries sub-commands chosen by arg: a running-state query and an
            // event forwarded to JCoreManager.onEvent. A null arg throws here and is caught,
            // giving null.
            if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                if (arg.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    boolean isRunning = CoreManager.getInstance().isRunning();
                    Bundle b = new Bundle();
                    b.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), isRunning);
                    return b;
                } else if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(arg)) {
                    // Reads the event's id, pid, type and data from the bundle; a null bundle
                    // throws and is caught below, so the result is null.
                    int id = bundle.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    String pid = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    String eventType = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    Bundle eventData = bundle.getBundle(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + pid
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + eventType
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + eventData);
                    Object result = JCoreManager.onEvent(context, eventType, id, pid, eventData);
                    // Only a Bundle result is passed back; any other object becomes null, which
                    // callers treat as not delivered.
                    if (result instanceof Bundle) {
                        return (Bundle) result;
                    }
                    return null;
                } else {
                    Logger2.errorConsole(ByteStringDecoder.decode(
                            new byte[]{4, -106, 43, -88, 61, -66, 32, -68, 43, -87}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg);
                }
            } else {
                // Otherwise the action is a class name and arg becomes the intent action for the
                // component.
                Class comClass = Class.forName(action);
                if (BroadcastReceiver.class.isAssignableFrom(comClass)
                        || Service.class.isAssignableFrom(comClass)) {
                    // JCommonService subclasses are not instantiated; the call is forwarded to
                    // JCoreInternalHelper.onEvent with arg and the bundle.
                    if (JCommonService.class.isAssignableFrom(comClass)) {
                        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg);
                        JCoreInternalHelper.getInstance().onEvent(context,
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                2, true, arg, bundle);
                    } else {
                        // The intent is scoped to this app by class, package and a category equal
                        // to the package name.
                        Intent processIntent = new Intent(arg);
                        processIntent.setClass(context, comClass);
                        if (bundle != null) {
                            processIntent.putExtras(bundle);
                        }
                        processIntent.setPackage(context.getPackageName());
                        processIntent.addCategory(context.getPackageName());
                        // PushReceiver subclasses are tested before the generic receiver branch,
                        // since they are receivers too; they go to ActionManager with a package
                        // name read from the bundle, or null when there is no bundle.
                        if (PushReceiver.class.isAssignableFrom(comClass)) {
                            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg);
                            String messagePackageName = null;
                            if (bundle != null) {
                                messagePackageName = bundle.getString(
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            ActionManager.getInstance().handleMessage(context, messagePackageName,
                                    processIntent);
                        } else if (BroadcastReceiver.class.isAssignableFrom(comClass)) {
                            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg);
                            // Creates a receiver through its no-argument constructor and calls
                            // onReceive directly on this thread rather than through the system; a
                            // class without an accessible no-argument constructor throws, and the
                            // result is null.
                            BroadcastReceiver localReceiver = (BroadcastReceiver) comClass.newInstance();
                            localReceiver.onReceive(context, processIntent);
                        } else {
                            Logger2.debugConsole(ByteStringDecoder.decode(
                                    new byte[]{58, -73, 21, -119, 3, -97, 30, -99, 21, -120}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg);
                            // A fresh service instance is created here, so only onStartCommand
                            // runs, with flags and startId of 0; nothing in this code calls
                            // onCreate or attaches it to the system.
                            Service localService = (Service) comClass.newInstance();
                            localService.onStartCommand(processIntent, 0, 0);
                        }
                    }
                    // An empty Bundle signals that the component was invoked, which dispatchAction
                    // and sendAction count as success.
                    return new Bundle();
                } else {
                    Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + action
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + arg);
                }
            }
        } catch (Throwable e) {
            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }
}
