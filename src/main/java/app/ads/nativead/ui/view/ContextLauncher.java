/*
 * Shows a native express ad. The constructor inflates the express layout and keeps its container
 * frame. bind attaches an express listener to the ad and then asks the ad to render. When
 * rendering succeeds, the express view built by the SDK is detached from any parent and becomes
 * the only child of the container. Click, show and render-failure events are ignored, so after a
 * failed render the container keeps whatever it held before.
 */
package app.ads.nativead.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.weldeza.stepcount.ads.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContextLauncher extends AppRegistry {
    public FrameLayout container;

    public ContextLauncher(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        inflate(context, R.layout.native_ad_express, this);
        container = findViewById(R.id.express_container);
    }

    // Constructor with default arguments: bits of mask select which parameters take their defaults
    public ContextLauncher(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker markerVar) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Static accessor that the anonymous listener uses to reach the container field of the
     * enclosing view.
     */
    public static final FrameLayout getContainer(ContextLauncher recordRef) {
        return recordRef.container;
    }

    public void bind(Activity activity, GMNativeAd nativeAd) {
        if (nativeAd != null) {
            // The listener is registered before render is called below; a null ad skips both
            // steps.
            nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onRenderFail(View adView, String errorMessage, int errorCode) {
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    // Move the rendered express view from its current parent into this container
                    View expressAdView = nativeAd.getExpressView();
                    // A view with no parent, or a parent that is not a ViewGroup, is added as it
                    // is; detaching first matters because addView throws for a child that already
                    // has a parent.
                    ViewParent parentView = expressAdView != null ? expressAdView.getParent() : null;
                    ViewGroup parentGroup = parentView instanceof ViewGroup ? (ViewGroup) parentView : null;
                    if (parentGroup != null) {
                        parentGroup.removeView(expressAdView);
                    }
                    FrameLayout containerFrame = ContextLauncher.getContainer(ContextLauncher.this);
                    if (containerFrame != null) {
                        // Earlier content, including any previous express view, is cleared so the
                        // container holds only the new view.
                        containerFrame.removeAllViews();
                    }
                    FrameLayout containerFrame2 = ContextLauncher.getContainer(ContextLauncher.this);
                    if (containerFrame2 != null) {
                        containerFrame2.addView(expressAdView);
                    }
                }
            });
        }
        if (nativeAd != null) {
            nativeAd.render();
        }
    }
}
