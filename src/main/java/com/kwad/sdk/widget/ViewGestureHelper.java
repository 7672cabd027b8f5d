package com.kwad.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Turns a view's touches into taps and slides for its listener. */
public final class ViewGestureHelper implements View.OnTouchListener {
    private final View view;
    private final ViewGestureListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;

    @SuppressLint("ClickableViewAccessibility")
    public ViewGestureHelper(Context context, View view, ViewGestureListener listener) {
        this.view = view;
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.hypot(dx, dy) < touchSlop) {
                    listener.onSingleClick(view);
                } else {
                    listener.onSlide(view);
                }
                return true;
            default:
                return true;
        }
    }
}
