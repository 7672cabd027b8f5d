/*
 * Tracks the last known screen orientation as a ComponentCallbacks receiver and, when a
 * configuration change carries a different orientation, stores it and passes it to each registered
 * PageListener in the order they were added. Listeners are only ever added here, never removed.
 */
package cn.jiguang.verifysdk.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import cn.jiguang.verifysdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.codec.text.StringDecoder;

/**
 * 全局屏幕朝向变化记录
 */
public class OrientationMonitor implements ComponentCallbacks {

    public int orientation;
    public List<PageListener> listeners = new ArrayList<PageListener>();

    public OrientationMonitor(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + newConfig);
        // Only a real change is forwarded, so configuration changes that keep the same orientation
        // notify nobody.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            notifyOrientation(orientation);
        }
    }

    @Override
    public void onLowMemory() {
    }

    public void addListener(PageListener listener) {
        listeners.add(listener);
    }

    private void notifyOrientation(int ori) {
        for (PageListener listener : listeners) {
            // Null entries in the list are skipped instead of stopping the loop.
            if (listener != null) {
                listener.onOrientationChanged(ori);
            }
        }
    }
}
