package com.kwad.components.core.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.core.request.AdLoadListener;
import com.kwad.components.core.request.model.AdRequestModel;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.UiThreadUtils;

import java.util.ArrayList;
import java.util.List;

/** Loads a scene's next ads ahead of time. */
public final class SceneAdLoader {
    /** Told how a scene's load went. */
    public interface LoadListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSceneAdLoaded(@Nullable List<LoadedAdItem> items);
    }

    private SceneAdLoader() {
    }

    public static void load(SceneImpl scene, final LoadListener listener) {
        KsAdLoadManager.getInstance().loadAd(new AdRequestModel.Builder()
                .impInfo(new ImpInfo(scene))
                .listener(new AdLoadListener() {
                    @Override
                    public void onSuccess(@NonNull AdResultData data) {
                        final List<LoadedAdItem> items = new ArrayList<>();
                        for (AdTemplate template : data.getAdTemplateList()) {
                            if (template != null) {
                                items.add(new LoadedAdItem(template));
                            }
                        }
                        UiThreadUtils.runOnUiThread(() -> {
                            listener.onRequestResult(items.size());
                            listener.onSceneAdLoaded(items);
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        UiThreadUtils.runOnUiThread(() -> listener.onError(code, msg));
                    }
                })
                .build());
    }
}
