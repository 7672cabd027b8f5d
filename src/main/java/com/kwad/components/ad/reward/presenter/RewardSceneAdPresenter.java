/*
 * Starts a scene ad load when the bound ad has a scene and preloading is enabled in config, and
 * relays the loader's results to the listeners held by the caller context. Errors and request
 * counts are forwarded as they arrive; loaded results are forwarded only when the first ad carries
 * scene ad config, after that config's count and interval are pushed into ConfigManager.
 */
package com.kwad.components.ad.reward.presenter;

import androidx.annotation.Nullable;

import com.kwad.components.core.scene.LoadedAdItem;
import com.kwad.components.core.scene.SceneAdLoader;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.List;

import app.util.codec.StringDecoder;

public final class RewardSceneAdPresenter extends RewardBasePresenter implements SceneAdLoader.LoadListener {
    public AdTemplate mAdTemplate;

    @Override
    public final void onSceneAdLoaded(@Nullable List<LoadedAdItem> adResultDataList) {
        String description;
        StringBuilder messageBuilder;
        if (adResultDataList != null) {
            if (adResultDataList.size() != 0) {
                description = StringDecoder.decode(new byte[]{}, new byte[]{});
                messageBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                messageBuilder.append(adResultDataList.size());
                KsLogger.d(description, messageBuilder.toString());
                // Only the first item decides whether the config is updated, but listeners receive
                // the whole list.
                LoadedAdItem firstItem = adResultDataList.get(0);
                AdTemplate adTemplate = firstItem.getAdTemplate();
                boolean isAdResultDataEmpty = AdTemplateHelper.hasSceneAdConfig(adTemplate);
                // A null listener list skips forwarding, though the config update above still
                // happens.
                List<SceneAdLoader.LoadListener> listenerList = this.callerContext.getSceneAdLoadListeners();
                if (isAdResultDataEmpty) {
                    com.kwad.sdk.core.config.ConfigManager.updateSceneAdConfig(AdTemplateHelper.getSceneAdCount(adTemplate), AdTemplateHelper.getSceneAdInterval(adTemplate));
                    if (listenerList != null) {
                        for (SceneAdLoader.LoadListener adSceneImplLoadEventListener : listenerList) {
                            adSceneImplLoadEventListener.onSceneAdLoaded(adResultDataList);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        this.mAdTemplate = ((com.kwad.sdk.mvp.BaseCallerContext) this.callerContext).mAdTemplate;
        boolean enableSceneAdOpt = com.kwad.sdk.core.config.ConfigManager.isSceneAdPreloadEnabled();
        StringBuilder messageBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        messageBuilder.append(enableSceneAdOpt);
        KsLogger.d(StringDecoder.decode(new byte[]{}, new byte[]{}), messageBuilder.toString());
        SceneImpl adSceneImpl = this.mAdTemplate.mAdScene;
        // Without a scene or with preloading disabled no load starts, so none of the callbacks in
        // this class run.
        if (adSceneImpl != null && enableSceneAdOpt) {
            SceneAdLoader.load(adSceneImpl, this);
        }
    }

    @Override
    public final void onError(int code, String msg) {
        List<SceneAdLoader.LoadListener> listenerList = this.callerContext.getSceneAdLoadListeners();
        if (listenerList != null) {
            for (SceneAdLoader.LoadListener listener : listenerList) {
                listener.onError(code, msg);
            }
        }
    }

    @Override
    public final void onRequestResult(int adNumber) {
        List<SceneAdLoader.LoadListener> listenerList = this.callerContext.getSceneAdLoadListeners();
        if (listenerList != null) {
            for (SceneAdLoader.LoadListener listener : listenerList) {
                listener.onRequestResult(adNumber);
            }
        }
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
    }
}
