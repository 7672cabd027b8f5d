package app.patch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tinker.entry.ApplicationLike;

import app.encoding.lookup.SdkFacade;

/**
 * The app's patch handler: holds the app's ApplicationLike and, on its main-thread handler,
 * registers the restart receiver once the patch machinery is installed (message 1).
 */
public final class TinkerPatchHandler implements Closer<Object> {
    public ApplicationLike applicationLike;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                RestartReceiver.registerCallbacks();
                RestartReceiver.registerReceivers();
            } else if (msg.what == 4) {
                // the patch is downloaded: restart once the app is in the background
                RestartReceiver.sendMainAction();
            }
        }
    };

    /** The patch on offer: where to download it and its MD5; none until the patch config names one. */
    public PatchConfig config;

    /** Downloads the patch on offer, if any, off the main thread. */
    public void checkPatch() {
        SdkFacade.runTask(new TinkerPropListener(), "patch-check");
    }

    public static class PatchConfig implements PatchListener {
        public String url;
        public String md5;

        public PatchConfig(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }
    }

    public static final class InstanceHolder {
        public static final TinkerPatchHandler INSTANCE = new TinkerPatchHandler();
    }
}
