/*
 * Maps real download progress to a larger displayed value when two per-id settings both equal 1.
 * For example, 25% shows as 10 × 5 = 50, and 1% shows as 10. Values at or below 0, and at or above
 * 100, pass through unchanged. scaleBytes goes from bytes to percent and back, and scaleShortInfo
 * rewrites currentBytes in place.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.util.codec.ByteStringDecoder;

public class ProgressScaler {

    // shown progress grows as 10 * sqrt(percent)
    public static int scaleProgress(int funnelExperiment, int percent) {
        if (percent <= 0 || percent >= 100 || !isScaleEnabled(funnelExperiment)) {
            return percent;
        }
        return (int) (10 * Math.sqrt(percent));
    }

    public static long scaleBytes(int funnelExperiment, long cur, long total) {
        if (!isScaleEnabled(funnelExperiment)) {
            return cur;
        }
        if (cur <= 0) {
            return 0;
        }
        if (total <= 0) {
            return cur;
        }
        // Example: cur 250 with total 1000 is 25%, which scales to 50, giving 1000 × 50 / 100 =
        // 500. Integer division truncates both steps.
        return total * scaleProgress(funnelExperiment, (int) (cur * 100 / total)) / 100;
    }

    public static DownloadShortInfo scaleShortInfo(DownloadShortInfo shortInfo) {
        // The long id is cast to int to serve as the settings key.
        if (shortInfo != null && isScaleEnabled((int) shortInfo.id)) {
            shortInfo.currentBytes = scaleBytes((int) shortInfo.id, shortInfo.currentBytes, shortInfo.totalBytes);
        }
        return shortInfo;
    }

    public static boolean isScaleEnabled(int funnelExperiment) {
        return DownloadSetting.obtain(funnelExperiment)
                .optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1
                && DownloadSetting.obtain(funnelExperiment).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
    }
}
