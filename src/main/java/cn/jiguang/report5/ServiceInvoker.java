package cn.jiguang.report5;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.filelog.Logger2;

/**
 * Commands to the service entry point that ReflectServiceInvoker finds (entry(Context, int,
 * Bundle)): a mode number, with a named command in its bundle; null when the entry is absent.
 */
public class ServiceInvoker {
    public static final String KEY_COMMAND = "command";
    public static final String KEY_UID = "uid";
    public static final String KEY_REGISTRATION_ID = "registrationId";
    public static final String KEY_TOKEN = "token";
    public static final String COMMAND_REGISTERED = "registered";
    public static final String COMMAND_REREGISTERED = "reregistered";
    public static final String COMMAND_STOP = "stop";

    public static void init(Context context) {
        ReflectServiceInvoker.getInstance(context);
    }

    public static Object sendIntCommand(Context context, int mode) {
        return call(context, mode, null);
    }

    public static Object invokeCommand(Context context, String command, Bundle bundle) {
        Bundle args = bundle == null ? new Bundle() : bundle;
        args.putString(KEY_COMMAND, command);
        return call(context, 0, args);
    }

    /** The core's registration finished: the service is told the uid and the registration id. */
    public static Object onRegistered(Context context, long uid, String registrationId) {
        Bundle args = new Bundle();
        args.putLong(KEY_UID, uid);
        args.putString(KEY_REGISTRATION_ID, registrationId);
        return invokeCommand(context, COMMAND_REGISTERED, args);
    }

    public static Object onReregistered(Context context, long uid, String token) {
        Bundle args = new Bundle();
        args.putLong(KEY_UID, uid);
        args.putString(KEY_TOKEN, token);
        return invokeCommand(context, COMMAND_REREGISTERED, args);
    }

    public static Object stop(Context context) {
        return invokeCommand(context, COMMAND_STOP, null);
    }

    private static Object call(Context context, int mode, Bundle bundle) {
        ReflectServiceInvoker invoker = ReflectServiceInvoker.getInstance(context);
        if (!invoker.isAvailable()) {
            return null;
        }
        try {
            return invoker.entryMethod.invoke(null, invoker.appContext, mode, bundle);
        } catch (Throwable e) {
            Logger2.warn("ServiceInvoker", "command " + mode + " failed: " + e);
            return null;
        }
    }
}
