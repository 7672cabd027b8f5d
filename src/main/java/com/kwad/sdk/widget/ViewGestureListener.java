package com.kwad.sdk.widget;

import android.view.View;

/** Told when a view is tapped or slid. */
public interface ViewGestureListener {
    void onSingleClick(View view);

    void onSlide(View view);
}
