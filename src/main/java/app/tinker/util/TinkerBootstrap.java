/*
 * Sets up Tinker patching once per process and loads native libraries, preferring patched copies.
 * init and install each run at most once, each guarded by compareAndSet on its own flag. install
 * stores the ApplicationLike on the shared TinkerPatchHandler, registers reporters and listeners,
 * sends message 1 to its handler and hands the handler to TinkerHolder as the closer. loadLibrary
 * depends on that stored ApplicationLike and falls back to the system loader before install or
 * when no ABI copy loads.
 */
package app.tinker.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.concurrent.atomic.AtomicBoolean;

import org.tinker.AppTinkerResult;

import app.util.codec.ByteStringDecoder;
import lib.hotfix.core.tinker.install.LibraryLoader;
import lib.hotfix.core.tinker.install.TinkerInstaller;
import lib.hotfix.core.tinker.listener.PatchDataProvider;
import lib.hotfix.core.tinker.patch.PatchResultListener;
import lib.hotfix.core.tinker.runtime.Tinker;

import app.encoding.lookup.SdkFacade;
import app.sdk.core.bridge.LegacyBridge;

import app.patch.LogDelegate;
import app.patch.NativeLibUtil;
import app.patch.PatchFailReporter;
import app.patch.PatchLoadReporter;
import app.patch.RestartReceiver;
import app.patch.TinkerPatchHandler;
import app.patch.TinkerPropListener;

public class TinkerBootstrap {

    public static AtomicBoolean installed = new AtomicBoolean(false);
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init() {
        // compareAndSet lets only the first caller through, even under concurrent calls, and later
        // calls return at once.
        if (!initialized.compareAndSet(false, true)) return;
        boolean enabled = SdkFacade.isEnabled();

        if (enabled) {
            // A missing handler instance throws before the task is queued.
            TinkerPatchHandler tinker = TinkerPatchHandler.InstanceHolder.INSTANCE;
            if (tinker == null) {
                throw new NullPointerException();
            }
            SdkFacade.runTask(
                    new TinkerPropListener(),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
    }

    public static void install(ApplicationLike appLike) {
        if (!installed.compareAndSet(false, true)) return;
        NativeLibUtil.resolveLibPath(appLike.getApplication(), appLike.getTinkerResultIntent());
        final TinkerPatchHandler tinker = TinkerPatchHandler.InstanceHolder.INSTANCE;
        if (tinker == null) {
            throw new NullPointerException();
        }
        final Context context = SdkFacade.getContext();

        tinker.applicationLike = appLike;
        Tinker.with(context).setTinkerEnabled(true);
        TinkerInstaller.install(
                appLike,
                new PatchLoadReporter(context),
                new PatchFailReporter(context),
                new PatchDataProvider(context),
                AppTinkerResult.class,
                new PatchResultListener()
        );

        LegacyBridge.register(new LogDelegate(tinker));
        RestartReceiver.clearPending();
        tinker.handler.sendEmptyMessage(1);

        TinkerHolder.setCloser(TinkerPatchHandler.InstanceHolder.INSTANCE);
    }

    public static void loadLibrary(String name) {
        TinkerPatchHandler tinker = TinkerPatchHandler.InstanceHolder.INSTANCE;
        ApplicationLike appLike = tinker.applicationLike;
        if (appLike != null) {
            // ABIs are tried in the device's preference order. Before API 21 only the primary and
            // secondary ABI fields exist, and an empty one is skipped.
            String[] abis = Build.VERSION.SDK_INT >= 21
                    ? Build.SUPPORTED_ABIS
                    : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            if (abis != null) {
                for (String abi : abis) {
                    if (!TextUtils.isEmpty(abi)) {
                        // The directory is a decoded prefix joined to the ABI name, and the first
                        // successful load ends the search.
                        boolean loaded = LibraryLoader.load(appLike, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + abi, name);
                        if (loaded) return;
                    }
                }
            }
        }
        // This is reached when install has stored no ApplicationLike or no patched copy loaded.
        System.loadLibrary(name);
    }


    public static void restart(ApplicationLike appLike) {
        TinkerPatchHandler tinker = TinkerPatchHandler.InstanceHolder.INSTANCE;
        if (tinker == null) {
            throw new NullPointerException();
        }
        // This resets the pending restart state and resolves the native library path again for
        // this ApplicationLike. Unlike install, it has no run-once guard.
        RestartReceiver.resetPending();
        NativeLibUtil.resolveLibPath(appLike.getApplication(), appLike.getTinkerResultIntent());
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    public static boolean isInstalled() {
        return installed.get();
    }
}
