package com.kwad.sdk.display;

import android.view.View;

/** View positions. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view's center on screen; null when it is not laid out. */
    public static int[] getViewCenter(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }
}
