// Stand-in for the GroMore mediation SDK's GMUnifiedNativeAd: requests native ads for an ad unit
// (see GMMediationAdSdk for when a request fills).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {
    private final List<GMNativeAd> ads = new ArrayList<>();

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        requestAd(new LoadResult() {
            @Override public void onLoaded() {
                List<GMNativeAd> list = new ArrayList<>();
                int count = slot == null ? 1 : Math.max(1, slot.getAdCount());
                for (int i = 0; i < count; i++) list.add(new GMNativeAd(activity, adUnitId));
                ads.addAll(list);
                if (callback != null) callback.onAdLoaded(list);
            }

            @Override public void onFailed(AdError error) {
                if (callback != null) callback.onAdLoadedFail(error);
            }
        });
    }

    @Override
    public void destroy() {
        for (GMNativeAd ad : ads) ad.destroy();
        ads.clear();
        super.destroy();
    }
}
