package app.patch;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

import app.encoding.lookup.SdkFacade;
import okhttp3.OkHttpClient;

/** Once the patch machinery runs: downloads the patch on offer, if any, into the patch folder. */
public final class TinkerPropListener implements Runnable {
    @Override
    public void run() {
        TinkerPatchHandler handler = TinkerPatchHandler.InstanceHolder.INSTANCE;
        TinkerPatchHandler.PatchConfig config = handler.config;
        File dir = SharePatchFileUtil.getPatchDirectory(SdkFacade.getContext());
        if (config == null || config.url == null || config.url.isEmpty() || dir == null) {
            return;
        }
        dir.mkdirs();
        new PatchDownloader.DownloadTask(new OkHttpClient(), config, new File(dir, "patch.apk"), handler).call();
    }
}
