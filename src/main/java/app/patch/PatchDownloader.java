/*
 * Downloads a patch file over HTTP, checks it against an expected MD5, and on success tells the
 * patch handler so it can go on. A DownloadTask is built from an OkHttpClient, a listener that
 * must be a TinkerPatchHandler.PatchConfig carrying url and md5, the target file, and a Closer
 * that must be the TinkerPatchHandler. Its call() runs up to three attempts, reports the outcome
 * and posts message 4 to that handler's Handler. DownloadContext pairs one client with a reference
 * slot for a task.
 */
package app.patch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.device.util.IoUtils;
import app.device.util.HexUtils;
import app.patch.tinkerid.TinkerIdHelper;

/**
 * 负责补丁的下载
 */
@SuppressLint("LongLogTag")
public class PatchDownloader {
    public interface Settings2 {

    }

    public static Settings2 settings;


    public static class DownloadContext implements Settings2 {
        public final AtomicReference<DownloadTask> listenerRef = new AtomicReference<>(null);
        public final OkHttpClient client;

        public DownloadContext() {
            // Built once per context, so tasks given this client share its connection pool.
            client = new OkHttpClient.Builder().build();

        }
    }

    /**
     * Raw Callable whose call() always returns null; success is signalled only through the handler
     * message.
     */
    public static class DownloadTask implements Callable {
        public OkHttpClient client;
        public final File file;
        public PatchListener config;
        public Closer context;

        public DownloadTask(OkHttpClient client, PatchListener config, File file, Closer context) {
            this.client = client;
            this.config = config;
            this.file = file;
            this.context = context;
        }

        // 下载文件并写到本地
        @Override
        public Object call() {
            // Set only by an attempt that finishes reading; a matching digest ends the loop.
            boolean success = false;

            // 最多下载3次
            for (int attempt = 0; attempt < 3; attempt++) {
                FileOutputStream fileOutputStream = null;
                InputStream inputStream = null;
                // Each attempt gets a fresh digest and reopens the file without append, which
                // truncates it, so a retry never mixes bytes or hash state from an earlier failed
                // read.
                try {
                    // 用 MD5 校验下载内容
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    // 保存的文件
                    fileOutputStream = new FileOutputStream(file);
                    // 请求补丁地址并读取响应流
                    inputStream = client.newCall(
                            new Request.Builder().url(((TinkerPatchHandler.PatchConfig) config).url).build()
                    ).execute().body().byteStream();
                    // 边写文件边计算摘要
                    byte[] buffer = new byte[1024];
                    int length;
                    // Reads until read reports no more data (-1 at end of stream), hashing exactly
                    // the bytes that were written.
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                        md.update(buffer, 0, length);
                    }
                    byte[] digest = md.digest();
                    // 十六进制格式
                    String digestHex = HexUtils.toHex(digest);
                    String md5Result = ((TinkerPatchHandler.PatchConfig) config).md5;
                    // The comparison is case-sensitive, so the expected md5 must use the same
                    // letter case as the HexUtils.toHex output. A mismatch counts as a failed
                    // attempt and is retried without any report.
                    success = digestHex != null && digestHex.equals(md5Result);
                } catch (Exception e) {
                    // Any failure, including a network error, is reported with the exception
                    // message, and the loop moves on to the next attempt.
                    TinkerReporter.reportEvent("DownloadRobustFailed", e.getMessage());
                } finally {
                    if (fileOutputStream != null) {
                        IoUtils.closeQuietly(fileOutputStream);
                    }
                    if (inputStream != null) {
                        IoUtils.closeQuietly(inputStream);
                    }
                }
                // The sleep comes after this check, so a success returns at once. Failures wait 1
                // s, 2 s, then 3 s, and the third wait happens even though no attempt follows.
                if (success) {
                    break;
                }
                // 失败后递增等待
                SystemClock.sleep((attempt + 1) * 1000);
            }


            if (success) {
                TinkerPatchHandler patchHandler = (TinkerPatchHandler) context;
                // Reads the patch package metadata to report the new Tinker id with its prefix
                // removed, or an empty string when the metadata cannot be read.
                Properties properties = ShareTinkerInternals.fastGetPatchPackageMeta(file);
                TinkerReporter.reportRobust("DownloadSuccess",
                        properties != null
                                ? TinkerIdHelper.stripPrefix(properties.getProperty("NEW_TINKER_ID", ""))
                                : "", null);
                Handler handler = patchHandler.handler;
                // The message is handled on the looper of patchHandler.handler rather than on the
                // download thread.
                handler.sendMessage(handler.obtainMessage(4));
            }
            return null;
        }
    }
}
