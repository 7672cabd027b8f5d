/*
 * Downloads, downsamples and caches app icon bitmaps keyed by download id, and hands each one to
 * at most one waiting callback per id. loadBitmap returns early on a cache hit or an empty url.
 * Otherwise a background task fetches the image and decodes it twice from one marked stream: first
 * the bounds only, then the pixels at a computed sample size. It then reports the sizes and caches
 * the result, and a follow-up task delivers whatever the cache then holds to the pending callback.
 * addCallback either answers at once from the cache or parks the callback until loadBitmap
 * finishes.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.AsyncTaskRunner;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.LruCache;

import java.io.BufferedInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.u936u930u924_2;

/**
 * 应用 ICON 缓存
 */
public class AppIconCache extends LruCache<Long, Bitmap> {

    private AppIconCache() {
        super(8, 8);
    }

    public static AppIconCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * One callback per download id, held softly so that a waiting callback does not keep its owner
     * alive. A second addCallback for the same id replaces the first, and each entry is removed
     * once it is delivered.
     */
    private final Map<Long, SoftReference<AppIconCache.BitmapCallback>>
            pendingCallbacks = new HashMap<>();

    /**
     * On a cache hit, the pending callback, if any, is answered immediately and nothing is
     * fetched. An empty url fetches nothing and reports event 12 for the ad instead, leaving any
     * pending callback waiting.
     */
    public void loadBitmap(final long downloadId, final long adId, final String url) {
        if (get(downloadId) != null) {
            SoftReference<BitmapCallback> reference = pendingCallbacks.remove(Long.valueOf(downloadId));
            if (reference != null && reference.get() != null) {
                reference.get().onBitmapLoaded(get(downloadId));
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            ComplianceEventReporter.reportEventById(12, adId);
            return;
        }

        AsyncTaskRunner.execute(new AsyncTaskRunner.Task<Object, Object>() {
            @Override
            public Object run(Object args) {
                BufferedInputStream bufferedInputStream = null;
                try {
                    IDownloadHttpConnection connection =
                            DownloadComponentManager.downloadWithConnection(true, 0, url, null);
                    // A null connection skips decoding and caching, but the follow-up step still
                    // runs and delivers the cache's current entry for this id.
                    if (connection != null) {
                        bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                        // Marking the whole stream lets reset() rewind after the bounds-only
                        // decode has consumed it. Without the mark, reset would throw, the
                        // exception would be reported, and nothing would be cached.
                        bufferedInputStream.mark(Integer.MAX_VALUE);

                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        BitmapFactory.decodeStream(bufferedInputStream, null, options);
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;

                        // Worked example: a 480x360 icon with a 180 px target gives ratios
                        // round(2.67)=3 and round(2.0)=2, so the second pass decodes at
                        // inSampleSize 2 as 240x180.
                        int targetSize = PackageUtils.dp2px(DownloadGlobals.getContext(), 60f);
                        options.inSampleSize = calculateSampleSize(targetSize, targetSize, options);

                        options.inJustDecodeBounds = false;

                        bufferedInputStream.reset();

                        Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options);
                        // The event records the bounds read in the first pass and the decoded byte
                        // count, or -1 when the second decode returned null. Failures while
                        // filling it are only printed, so the event is still sent.
                        JSONObject extras = new JSONObject();
                        try {
                            extras.putOpt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                            extras.putOpt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), outWidth);
                            extras.putOpt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), outHeight);
                            extras.putOpt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                                    bitmap == null ? -1 : bitmap.getByteCount());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdEventSender.getInstance().sendJsonEventById(
                                u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), extras, adId);
                        AppIconCache.this.put(downloadId, bitmap);
                    }
                } catch (Exception e) {
                    ExceptionReporter.getInstance().reportException(e,
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
                } finally {
                    DownloadUtils.safeClose(bufferedInputStream);
                }
                return null;
            }
        }, null).then(new AsyncTaskRunner.Task<Object, Object>() {

            @Override
            public Object run(Object input) {
                // Runs after the fetch step whether or not that step succeeded, because the fetch
                // step catches its own exceptions. The callback receives whatever the cache holds
                // for the id at that moment.
                SoftReference<AppIconCache.BitmapCallback> reference =
                        pendingCallbacks.remove(Long.valueOf(downloadId));
                if (reference != null && reference.get() != null) {
                    reference.get().onBitmapLoaded(AppIconCache.this.get(downloadId));
                }

                return null;
            }
        }).start();
    }

    /**
     * Delivers synchronously on a cache hit. Otherwise the callback waits for the next loadBitmap
     * of this id to finish.
     */
    public void addCallback(long downloadId, @NonNull BitmapCallback callback) {
        if (get(downloadId) != null) {
            callback.onBitmapLoaded(get(downloadId));
        } else {
            pendingCallbacks.put(downloadId, new SoftReference<>(callback));
        }
    }

    public static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        return computeSampleSize(reqWidth, reqHeight, options);
    }

    /**
     * Returns 1 when the image already fits both bounds. Otherwise it returns the smaller of the
     * rounded width and height ratios, keeping one side near the requested size. For 100x300 into
     * 60x60, the ratios round(1.67)=2 and 5 give 2. When one side is far below its target this can
     * give 0, which BitmapFactory treats as 1.
     */
    public static int computeSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        int inSampleSize = 1;
        if (actualWidth <= reqWidth && actualHeight <= reqHeight) {
            return inSampleSize;
        }

        final int widthRatio = Math.round((float) (actualWidth) / reqWidth);
        final int heightRatio = Math.round((float) (actualHeight) / reqHeight);
        inSampleSize = Math.min(widthRatio, heightRatio);
        return inSampleSize;
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Creates the single shared cache when the holder class is first loaded.
     */
    public static class InstanceHolder {
        public static AppIconCache INSTANCE = new AppIconCache();

        public static AppIconCache getInstance() {
            return INSTANCE;
        }
    }
}
