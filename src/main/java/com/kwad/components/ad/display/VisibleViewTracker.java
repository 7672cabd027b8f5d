/*
 * Keeps a process-wide list of registered views and, each time its detector fires, gives the value
 * to the callback of one visible tracked view nearest the vertical screen centre. The first
 * successful register measures the screen and creates the detector, using that call's viewPortion.
 * Later calls only add entries. Views are held weakly, so collected or hidden views are skipped.
 * After each event, selection runs and the detector is resumed 500 ms later on the UI thread.
 */
package com.kwad.components.ad.display;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.sensor.ShakeDetector;
import com.kwad.sdk.core.sensor.ShakeListener;
import com.kwad.sdk.device.display.ScreenUtils;
import com.kwad.sdk.utils.UiThreadUtils;
import com.kwad.sdk.utils.ViewVisibleUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.codec.ByteStringDecoder;

/**
 * 视频播放，倾向于选择屏幕正中间靠近的view
 */
public final class VisibleViewTracker {
    /**
     * Copy-on-write lets selection iterate and unregister remove entries during iteration without
     * ConcurrentModificationException; initMonitor replaces this list with an empty one.
     */
    public CopyOnWriteArrayList<TrackedView> trackedViews = new CopyOnWriteArrayList<>();

    /**
     * Null until the first successful register; its being non-null is what prevents screen
     * measurement and detector setup from running again.
     */
    public ShakeDetector scrollMonitor;
    /**
     * Measured once from the first registered view's context and used for every later centre
     * calculation.
     */
    public int screenHeight;

    public static VisibleViewTracker getInstance() {
        return Holder.getInstance();
    }

    /**
     * The holder class is initialised by the JVM only on first access, so INSTANCE is created
     * lazily and exactly once.
     */
    public static final class Holder {
        public static final VisibleViewTracker INSTANCE = new VisibleViewTracker();

        public static VisibleViewTracker getInstance() {
            return INSTANCE;
        }
    }

    public static final class TrackedView {

        /**
         * Held weakly so tracking never keeps a view alive; get() can later return null, and
         * selection skips such entries.
         */
        public final WeakReference<View> viewRef;

        public final PlayCallback callback;

        public TrackedView(PlayCallback callback, View view) {
            viewRef = new WeakReference<>(view);
            this.callback = callback;
        }
    }

    /**
     * 开始监听
     *
     * @param viewPortion 传给监听器的比例
     * @param view        被监听的视图
     * @param callback    对展示的view的回调
     */
    public void register(float viewPortion, View view, PlayCallback callback) {
        // Views that are null or have no context are ignored, and their callbacks are never
        // registered.
        if (view != null && view.getContext() != null) {
            // Setup runs before the add at 217 because initMonitor replaces trackedViews with a
            // new empty list, which would drop an entry added first.
            if (scrollMonitor == null) {
                this.screenHeight = ScreenUtils.getScreenHeight(view.getContext());
                initMonitor(viewPortion, view.getContext());
            }
            // No duplicate check: registering the same callback twice yields two entries, both
            // removed together by unregister.
            trackedViews.add(new TrackedView(callback, view));
        }
    }

    /**
     * 不监听的时候
     *
     * @param callback 对展示的view的回调
     */
    public void unregister(PlayCallback callback) {
        // Matches by reference, so every entry holding this exact callback is removed; removing
        // while iterating works because the iterator walks a snapshot.
        for (TrackedView trackedView : trackedViews) {
            if (trackedView.callback == callback) {
                trackedViews.remove(trackedView);
            }
        }
        KsLogger.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + trackedViews.size());
    }

    private void initMonitor(float viewPortion, Context context) {
        // viewPortion is given to the detector both here and through setThreshold below.
        scrollMonitor = new ShakeDetector(viewPortion);
        trackedViews = new CopyOnWriteArrayList<>();
        scrollMonitor.setShakeListener(new ShakeListener() {
            @Override
            public void onShake(double value) {
                if (trackedViews != null) {
                    selectPlayingView(value);
                    UiThreadUtils.postOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KsLogger.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            scrollMonitor.resume();
                        }
                    }, null, 500L);
                }
            }

            // Cancellation is ignored; no callback is told about it.
            @Override
            public void onShakeCancel() {

            }
        });
        scrollMonitor.setThreshold(viewPortion);
        scrollMonitor.register(context);
    }

    private void selectPlayingView(double value) {
        // A local reference keeps the loop on one list even if the field is reassigned meanwhile.
        CopyOnWriteArrayList<TrackedView> views = trackedViews;
        // The config ratio becomes an integer percentage by truncation, e.g. 0.6 becomes 60.
        int visiblePercent = (int) (ConfigManager.getVisibleRatio() * 100.0F);
        if (views.isEmpty()) {
            return;
        }
        TrackedView nearest = null;
        int minDistance = Integer.MAX_VALUE;
        TrackedView sameDistance = null;
        for (TrackedView trackedView : views) {
            WeakReference<View> viewRef = trackedView.viewRef;
            if (viewRef == null) {
                continue;
            }

            View view = viewRef.get();
            Rect rect = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is on screen; otherwise
            // it fills rect with the visible part in screen coordinates.
            if (view == null || !view.getGlobalVisibleRect(rect)) {
                continue;
            }

            if (!ViewVisibleUtils.isVisible(view, visiblePercent)) {
                continue;
            }

            // 计算局部区域屏幕中点的距离
            int centerY = screenHeight / 2;
            // Distance uses whichever edge is nearer the centre, e.g. screen height 2000 gives
            // centre 1000, and a rect from 800 to 1400 scores min(200, 400) = 200, even though it
            // spans the centre.
            int distance = Math.min(Math.abs(rect.top - centerY), Math.abs(rect.bottom - centerY));
            // 找出离屏幕中点最近的view，距离相同时记下另一个
            if (distance < minDistance) {
                minDistance = distance;
                nearest = trackedView;
            } else if (distance == minDistance) {
                // Only the most recent tie with the current minimum is kept, so with several equal
                // views just the last one is compared.
                sameDistance = trackedView;
            }
        }

        // No entry passed the checks, so no callback runs for this event.
        if (nearest == null) {
            return;
        }

        // 距离相同时比较两者的位置
        if (sameDistance != null) {
            Rect nearestRect = new Rect();
            nearest.viewRef.get().getGlobalVisibleRect(nearestRect);
            Rect sameRect = new Rect();
            sameDistance.viewRef.get().getGlobalVisibleRect(nearestRect);
            if (nearestRect.top < sameRect.top) {
                nearest = sameDistance;
            }
        }

        // Exactly one callback per event receives the value; all other tracked views get nothing.
        nearest.callback.onPositionChanged(value);
    }

    public interface PlayCallback {
        /**
         * 回调给最接近屏幕中心的view
         */
        void onPositionChanged(double value);
    }
}
