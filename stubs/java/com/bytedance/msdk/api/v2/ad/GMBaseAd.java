// Stand-in for the GroMore mediation SDK's GMBaseAd: the common part of every ad object.
// A load is answered on the main thread from GMMediationAdSdk's local config (see there); the
// user's actions on a shown ad (click, close, skip, watching a video to its end) are the public
// methods of each ad class.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public abstract class GMBaseAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Activity activity;
    protected final String adUnitId;
    protected boolean loaded;
    protected boolean shown;
    protected boolean destroyed;
    protected GMAdEcpmInfo ecpmInfo;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public interface LoadResult {
        void onLoaded();

        void onFailed(AdError error);
    }

    protected void requestAd(final LoadResult result) {
        MAIN.post(() -> {
            if (destroyed || result == null) return;
            AdError error = GMMediationAdSdk.checkFill(adUnitId);
            if (error == null && activity == null) error = new AdError(AdError.ERROR_CODE_CONFIG_ERROR, "no activity");
            if (error != null) {
                result.onFailed(error);
                return;
            }
            loaded = true;
            shown = false;
            ecpmInfo = GMMediationAdSdk.ecpmInfo(adUnitId);
            result.onLoaded();
        });
    }

    /** Marks the ad as shown; false when it was not ready to show. */
    protected boolean markShown() {
        if (!isReady()) return false;
        shown = true;
        return true;
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        activity = null;
    }
}
