package com.kwad.components.ad.monitor;

import com.kwad.components.core.internal.api.AdComponent;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.UiThreadUtils;

import java.lang.ref.WeakReference;

/**
 * Follows one shown ad: once the ad is detached and the SDK has no page or interested ad left,
 * it reports how long the ad was followed and leaves the manager.
 */
public final class AdTask {
    private final WeakReference<AdComponent> adRef;
    private final AdTemplate adTemplate;
    private long startTime;
    private boolean detached;
    private boolean done;

    public AdTask(AdComponent ad) {
        adRef = new WeakReference<>(ad);
        adTemplate = ad.getAdTemplate();
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void onAdDetached(AdComponent ad) {
        if (ad == adRef.get()) {
            detached = true;
        }
    }

    public void onIdle() {
        if (!detached || done) {
            return;
        }
        done = true;
        KsLogger.d("AdTask", "ad followed for " + (System.currentTimeMillis() - startTime) + " ms, llsid="
                + (adTemplate == null ? 0 : adTemplate.llsid));
        // the manager is still going through its tasks: leave it afterwards
        final AdTask task = this;
        UiThreadUtils.postOnUiThread(() -> AdStatusManager.getInstance().removeTask(task));
    }
}
