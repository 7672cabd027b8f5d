package com.kwad.components.core.request;

import androidx.annotation.NonNull;

import com.kwad.components.core.response.model.AdResultData;

/** Told how an ad request ended. */
public interface AdLoadListener {
    /** The ads came; fromCache tells whether they came from the cache. */
    default void onSuccess(@NonNull AdResultData data, boolean fromCache) {
        onSuccess(data);
    }

    default void onSuccess(@NonNull AdResultData data) {
    }

    void onError(int code, String msg);
}
