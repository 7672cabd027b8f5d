/*
 * Finds a TextView in an activity's content hierarchy whose content description equals a decoded
 * marker string, and reports its vertical screen position. getCloseButtonY checks the activity,
 * takes the android.R.id.content view, runs the depth-first findCloseButton search, then converts
 * the match with getViewY. Each step returns -1 or null on failure, so callers need only one
 * sentinel check.
 */
package com.kwad.components.ad.reward.closebutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.codec.ByteStringDecoder;

public final class CloseButtonFinder {

    /**
     * 查找关闭按钮在屏幕上的位置
     *
     * @return 关闭按钮的Y坐标，如果找不到，返回 -1
     */
    public static int getCloseButtonY(Activity activity) {
        // A finishing activity is treated like a missing one, so no view lookup runs on a window
        // that is being torn down.
        if (activity == null || activity.isFinishing()) {
            return -1;
        }

        View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // findViewById may return null or a non-container view, and the instanceof check turns
        // both cases into -1.
        if (!(root instanceof ViewGroup)) {
            return -1;
        }

        TextView closeButton = findCloseButton((ViewGroup) root);
        if (closeButton != null) {
            return getViewY(closeButton);
        }

        return -1;
    }

    public static boolean isCloseButton(TextView tv) {
        if (tv != null) {
            CharSequence contentDes = tv.getContentDescription();
            // equals is called on the decoded String, so a null content description gives false
            // instead of throwing.
            if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(contentDes)) {
                return true;
            }
        }
        return false;
    }


    @SuppressLint("InternalInsetResource")
    public static int getViewY(TextView tv) {
        if (tv == null) {
            return -1;
        }

        int[] yx = new int[2];
        // getLocationOnScreen puts x at index 0 and y at index 1, so yx[1] is the view's top edge
        // in screen pixels.
        tv.getLocationOnScreen(yx);
        return yx[1];
    }


    public static TextView findCloseButton(ViewGroup view) {
        if (view == null) {
            return null;
        }

        // The search is depth-first in child order, so the first match under an earlier child wins
        // even when a later sibling also matches.
        for (int i = 0, count = view.getChildCount(); i < count; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                TextView tv = findCloseButton((ViewGroup) child);
                if (tv != null) {
                    return tv;
                }
            } else if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (isCloseButton(tv)) {
                    return tv;
                }
            }
        }
        return null;
    }

}
