/*
 * Lets the app's other processes ask the main process to run a named call. broadcastToMainProcess
 * sends an intent carrying a name and a Bundle, limited to this package and to a resolved
 * permission. actionReceiver, registered by registerReceiver only in the main process, unpacks
 * them and hands both to ReflectInvoker.invokeSafely inside a Runnable given to
 * PermissionChecker2.execute. The main-process status and the permission name are each worked out
 * once and cached in static fields. The receiver must be registered before broadcasts from other
 * processes can reach it.
 */
package cn.jiguang.report5;

import cn.jiguang.cache3.ReflectInvoker;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.report6.Logger2;
import cn.jiguang.compat.ReceiverCompat;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.PackageUtils;

import app.util.codec.ByteStringDecoder;

public class MainProcessBroadcaster {

    /**
     * Boxed so that null means not yet computed; the first isMainProcess call sets it and nothing
     * resets it.
     */
    public static Boolean mainProcessFlag;

    /**
     * A null intent, missing extras or an empty name each end handling quietly; the reflective
     * call runs later inside the Runnable, outside this try block.
     */
    public static final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + intent);
                if (intent == null) {
                    return;
                }

                // Kept final so the Runnable can use it after onReceive returns.
                final Context appContext = context.getApplicationContext();
                String action = intent.getAction();
                Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + action);

                // Only one action is handled; intents with any other action are ignored.
                if (ByteStringDecoder.decode(new byte[] {}, new byte[] {}).equals(action)) {
                    Bundle bundle = intent.getExtras();
                    if (bundle == null) {
                        return;
                    }

                    final String name = bundle.getString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + name);

                    // The data Bundle may be null and is passed on as is; only the name is
                    // required.
                    final Bundle data = bundle.getBundle(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));

                    if (TextUtils.isEmpty(name)) {
                        return;
                    }

                    PermissionChecker2.execute(new Runnable() {

                        @Override
                        public void run() {
                            ReflectInvoker.invokeSafely(appContext.getApplicationContext(), name, data);
                        }
                    });
                }
            } catch (Throwable error) {
            }
        }

    };

    /**
     * Tested once outside the lock for a quick return, then again inside it, so two threads racing
     * past the first test cannot register twice.
     */
    public static boolean receiverRegistered = false;

    public static String cachedProcessName = null;

    public static void registerReceiver(final Context context) {

        if (receiverRegistered) {
            return;
        }

        // In any process other than the main one nothing is registered, so only the main process
        // listens.
        if (!isMainProcess(context)) {
            return;
        }

        synchronized (MainProcessBroadcaster.class) {
            if (receiverRegistered) {
                return;
            }

            Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}));

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));

            // The permission from resolveProcessName is passed along with the filter, so senders
            // need that permission to reach this receiver.
            ReceiverCompat.registerReceiver(context, actionReceiver, intentFilter, resolveProcessName(context), null);
            // Set only after registration returns; if it throws, the flag stays false and a later
            // call tries again.
            receiverRegistered = true;
        }
    }

    public static void broadcastToMainProcess(Context context, String name, Bundle data) {

        // Same test as isMainProcess but uncached: in the main process there is nothing to
        // forward, so it returns at once.
        if (context.getPackageName().equals(PermissionChecker2.getProcessName(context))) {
            return;
        }

        Logger2.debug(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + name);

        Intent intent = new Intent(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        // setPackage keeps the intent inside this app, and the permission given to sendBroadcast
        // limits it further to receivers holding that permission.
        intent.setPackage(context.getPackageName());
        intent.putExtra(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), name);
        intent.putExtra(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), data);
        context.getApplicationContext().sendBroadcast(intent, resolveProcessName(context));
    }

    public static boolean isMainProcess(Context context) {
        if (mainProcessFlag == null) {
            // For example, package "a.b" running in process "a.b:push" gives false, while process
            // "a.b" gives true.
            mainProcessFlag = context.getPackageName().equals(PermissionChecker2.getProcessName(context));
        }
        return mainProcessFlag;
    }

    // Resolves and caches the permission guarding the broadcast: two package-based candidates, then a fixed fallback.
    public static String resolveProcessName(Context context) {
        String cached = MainProcessBroadcaster.cachedProcessName;
        if (cached != null) {
            return cached;
        }

        String candidate = context.getPackageName() + ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        // First candidate: the package name plus a decoded suffix; if the app did not request it,
        // the package name plus SdkInitializer.pushSuffix is tried, and failing both a fixed
        // decoded name is used.
        if (!PackageUtils.hasRequestedPermission(context, candidate)) {
            Logger2.errorOnlyLocal(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + candidate);
            candidate = context.getPackageName() + SdkInitializer.pushSuffix;
            if (!PackageUtils.hasRequestedPermission(context, candidate)) {
                Logger2.errorOnlyLocal(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + candidate);
                candidate = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            }
        }

        // Cached even when the fallback was chosen, so the permission checks run at most once
        // while the cache holds a value.
        cachedProcessName = candidate;
        Logger2.errorOnly(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + cachedProcessName);
        return cachedProcessName;
    }
}
