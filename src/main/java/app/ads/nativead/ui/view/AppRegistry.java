/*
 * Abstract base for native ad views: it extends the SDK's TTNativeAdView and holds an optional
 * close callback that subclasses run when closed. Its pause, resume and release hooks are empty,
 * and subclasses override them.
 */
package app.ads.nativead.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.msdk.api.format.TTNativeAdView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class AppRegistry extends TTNativeAdView {
    public Function0<Unit> onAdCloseCallback;

    public AppRegistry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final Function0<Unit> getOnAdCloseCallback() {
        return onAdCloseCallback;
    }

    public final void setOnAdCloseCallback(Function0<Unit> callback) {
        onAdCloseCallback = callback;
    }

    public void pause() {

    }

    public void resume() {

    }

    public void release() {

    }
}
