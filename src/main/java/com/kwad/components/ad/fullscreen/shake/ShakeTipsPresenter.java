/*
 * Shows a shake prompt over a full-screen ad and turns a shake, tap or slide into an ad click.
 * onBind first checks whether the prompt should appear at all. It then registers this presenter as
 * logger and play-end listener, inflates a centered shake view and a hidden bottom-left tips strip
 * into the root container, fills in their texts, and starts a ShakeDetector with a per-ad
 * threshold. After layout, a posted runnable builds one animator that shakes the icon, shrinks the
 * center view toward the bottom-left and opens the tips strip. That animator is kept in
 * shakeAnimator so the end-page listener and onUnbind can cancel it.
 */
package com.kwad.components.ad.fullscreen.shake;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kwad.components.ad.fullscreen.helper.ShakeTipsHelper;
import com.kwad.components.ad.reward.RewardPlayContext;
import com.kwad.components.ad.reward.listener.Logger2;
import com.kwad.components.ad.reward.listener.PlayEndPageListener;
import com.kwad.components.ad.reward.listener.PlayEndPageListenerAdapter;
import com.kwad.components.ad.reward.presenter.RewardBasePresenter;
import com.kwad.components.ad.widget.LayoutParamsUpdateListener;
import com.kwad.components.core.animation.AnimationHelper;
import com.kwad.components.core.helper.block.InteractionBlocker;
import com.kwad.components.core.download.apk.ApkDownloadHelper;
import com.kwad.sdk.R;
import com.kwad.sdk.core.lifecycle.ActivityTracker;
import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.report.ClientParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.util.AdMatrixHelper;
import com.kwad.sdk.core.response.util.AdTemplateHelper;
import com.kwad.sdk.core.sensor.ShakeDetector;
import com.kwad.sdk.core.sensor.ShakeListener;
import com.kwad.sdk.core.view.AdBaseFrameLayout;
import com.kwad.sdk.display.util.DisplayMetrics;
import com.kwad.sdk.mvp.BaseCallerContext;
import com.kwad.sdk.utils.SdkUtils;
import com.kwad.sdk.utils.UiThreadUtils;
import com.kwad.sdk.inflater.ViewInflater;
import com.kwad.sdk.widget.ValueAnimatorCompat;
import com.kwad.sdk.widget.ViewGestureHelper;
import com.kwad.sdk.widget.ViewGestureListener;

import app.util.codec.ByteStringDecoder;

/**
 * Serves as its own shake listener and gesture listener, so all three input paths report clicks
 * through callerContext.
 */
public final class ShakeTipsPresenter extends RewardBasePresenter
        implements Logger2, ShakeListener, ViewGestureListener {
    /**
     * Fetched in onBind only when a context exists; onUnbind cancels any vibration and then clears
     * it.
     */
    public Vibrator vibrator;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView iconView;
    public FrameLayout circleArea;
    public ImageView circleAreaBg;

    /**
     * Root of the inflated center layout; the title, icon and circle fields are looked up inside
     * it, so they are only valid after addShakeViews has run.
     */
    public ViewGroup shakeCenterView;

    /**
     * Created on the first bind and reused on later binds with the new ad's threshold.
     */
    public ShakeDetector shakeDetector;
    /**
     * Starts INVISIBLE and is made visible on the first width update of the final animation stage.
     */
    public FrameLayout tipsTitleLayout;
    public TextView tipsLabel;

    /**
     * Stays null until the posted runnable runs, and also when createAnimator returned null.
     */
    @Nullable
    public Animator shakeAnimator;

    /**
     * f and f2 are the target center point in the root container; returns null when the center
     * view is missing or the circle or icon has not been measured yet.
     */
    @Nullable
    private Animator createAnimator(final float f, final float f2) {
        ViewGroup viewGroup = this.shakeCenterView;
        if (viewGroup == null) {
            return null;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        final Resources resources = viewGroup.getResources();
        // The same shake plays three times at the start of the sequence: this instance and two
        // clones.
        final Animator shake = AnimationHelper.createRotateShakeAnimator(this.iconView, null, 100L, 16.0f);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Rotates around the icon's bottom-right corner; the width is read at start
                // because it is only known after layout.
                iconView.setPivotX(iconView.getWidth());
                iconView.setPivotY(iconView.getHeight());
            }
        });
        // Center of shakeCenterView in parent coordinates; the translations below move that center
        // onto (f, f2). Example: left 100 and width 200 give 200, so f = 30 yields a translation
        // of -170.
        float left = (((float) this.shakeCenterView.getLeft()) + (((float) this.shakeCenterView.getWidth()) / 2.0f)) - 0.0f;
        float top = (((float) this.shakeCenterView.getTop()) + (((float) this.shakeCenterView.getHeight()) / 2.0f)) - 0.0f;
        // Only an end value is given, so each translation starts from the view's current value.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.shakeCenterView, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{f - left});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.shakeCenterView, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{f2 - top});
        final float dimension = resources.getDimension(R.dimen.ksad_fullscreen_shake_tips_height);
        final float dimension2 = resources.getDimension(R.dimen.ksad_fullscreen_shake_tips_icon_size);
        float width = (float) this.circleArea.getWidth();
        float width2 = (float) this.iconView.getWidth();
        // A zero width means the views have not been measured; the caller then skips starting any
        // animation.
        if (width == 0.0f || width2 == 0.0f) {
            return null;
        }
        // Shrinks the circle background from the circle's current width to the tips height,
        // keeping it square.
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(width, dimension);
        ofFloat3.addUpdateListener(new LayoutParamsUpdateListener(this.circleAreaBg) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object obj) {
                float floatValue = ((Float) obj).floatValue();
                if (layoutParams != null) {
                    layoutParams.width = (int) floatValue;
                    layoutParams.height = (int) floatValue;
                }
            }
        });
        // Shrinks the icon from its measured width to the icon-size dimension.
        ValueAnimator ofFloat4 = ValueAnimator.ofFloat(width2, dimension2);
        ofFloat4.addUpdateListener(new LayoutParamsUpdateListener(this.iconView) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object obj) {
                float floatValue = ((Float) obj).floatValue();
                if (layoutParams != null) {
                    layoutParams.width = (int) floatValue;
                    layoutParams.height = (int) floatValue;
                }
            }
        });
        // The background color runs from the start color to the main color over the collapse
        // stage.
        final int color = resources.getColor(R.color.ksad_shake_icon_bg_start_color);
        final int color2 = resources.getColor(R.color.ksad_reward_main_color);
        final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.ksad_fullscreen_shake_tips_icon_stroke_size);
        ValueAnimator ofArgb = ValueAnimatorCompat.ofArgb(color, color2);
        ofArgb.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    // mutate keeps the color change from leaking into other users of the same
                    // drawable state; a background that is not a GradientDrawable is caught and
                    // logged.
                    Drawable mutate = circleAreaBg.getBackground().mutate();
                    ((GradientDrawable) mutate).setColor(intValue);
                    // A white stroke (-1 is 0xFFFFFFFF) is added only when the animated value
                    // equals the end color exactly.
                    if (intValue == color2) {
                        ((GradientDrawable) mutate).setStroke(dimensionPixelSize, -1);
                    }
                    circleAreaBg.setBackground(mutate);
                } catch (Throwable th) {
                    KsLogger.printStackTrace(th);
                }
            }
        });
        // Fades the title and subtitle out over 200 ms before the collapse begins.
        ValueAnimator ofFloat5 = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        ofFloat5.setDuration(200);
        ofFloat5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    titleView.setAlpha(floatValue);
                    subTitleView.setAlpha(floatValue);
                } catch (Throwable th) {
                    KsLogger.printStackTrace(th);
                }
            }
        });
        // Collapses the title and subtitle heights to zero so the center view shrinks around the
        // icon.
        ValueAnimator ofFloat6 = ValueAnimator.ofFloat(new float[]{(float) this.titleView.getHeight(), 0.0f});
        ofFloat6.addUpdateListener(new LayoutParamsUpdateListener(this.titleView) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object obj) {
                layoutParams.height = (int) ((Float) obj).floatValue();
            }
        });
        ValueAnimator ofFloat7 = ValueAnimator.ofFloat(new float[]{(float) this.subTitleView.getHeight(), 0.0f});
        ofFloat7.addUpdateListener(new LayoutParamsUpdateListener(this.subTitleView) {
            @Override
            public final void updateLayoutParams(ViewGroup.LayoutParams layoutParams, Object obj) {
                layoutParams.height = (int) ((Float) obj).floatValue();
            }
        });
        AnimatorSet animatorSet2 = new AnimatorSet();
        // A set duration applies to every child, so all seven animations run together for 500 ms.
        animatorSet2.setDuration(500);
        animatorSet2.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat3, ofFloat4, ofArgb, ofFloat6, ofFloat7});
        AnimatorSet animatorSet3 = new AnimatorSet();
        // The clone carries over the first pivot listener; cloneListener is added after it, so its
        // pivot wins.
        final Animator clone = shake.clone();
        // Restarts the icon shake after each run until it is cancelled.
        AnimatorListenerAdapter cloneListener = new AnimatorListenerAdapter() {
            // Set on cancel so the onAnimationEnd that follows a cancel does not start another
            // run.
            public boolean cancelled = false;

            @Override
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                this.cancelled = true;
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Pivots at the bottom-right of the shrunk icon, whose width is then the icon-size
                // dimension.
                iconView.setPivotX(dimension2);
                iconView.setPivotY(dimension2);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!this.cancelled) {
                    clone.start();
                }
            }
        };
        clone.addListener(cloneListener);
        // The same params object is reused; each update writes its width and reassigns it to
        // trigger a relayout.
        final ViewGroup.LayoutParams layoutParams = this.tipsTitleLayout.getLayoutParams();
        float dimension3 = resources.getDimension(R.dimen.ksad_fullscreen_shake_tips_width);
        // Widens the strip from 0 to the tips width over 500 ms.
        ValueAnimator duration = ValueAnimator.ofFloat(new float[]{0.0f, dimension3}).setDuration(500);
        duration.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    // Visibility is set on every update because the strip was left INVISIBLE by
                    // addShakeViews.
                    tipsTitleLayout.setVisibility(0);
                    int floatValue = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    layoutParams.width = floatValue;
                    tipsTitleLayout.setLayoutParams(layoutParams);
                } catch (Throwable th) {
                    KsLogger.printStackTrace(th);
                }
            }
        });
        // The looping shake, the widening strip and the label fading from 0 to 1 run together.
        animatorSet3.playTogether(new Animator[]{clone, duration, ObjectAnimator.ofFloat(this.tipsLabel, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.0f, 1.0f}).setDuration(500)});
        // Each stage starts after the previous one ends: three shakes, then the fade, then the
        // collapse and move, then the final stage.
        animatorSet.playSequentially(new Animator[]{shake, shake.clone(), shake.clone(), ofFloat5, animatorSet2, animatorSet3});
        return animatorSet;
    }

    /**
     * Must run after addShakeViews, because shakeCenterView is null before it; also registers this
     * presenter as gesture listener for the center view.
     */
    private void initView() {
        this.titleView = (TextView) this.shakeCenterView.findViewById(R.id.ksad_shake_center_title);
        this.subTitleView = (TextView) this.shakeCenterView.findViewById(R.id.ksad_shake_center_sub_title);
        this.iconView = (ImageView) this.shakeCenterView.findViewById(R.id.ksad_shake_center_icon);
        this.circleArea = (FrameLayout) this.shakeCenterView.findViewById(R.id.ksad_shake_center_circle_area);
        this.circleAreaBg = (ImageView) this.shakeCenterView.findViewById(R.id.ksad_shake_center_circle_area_bg);
        new ViewGestureHelper(getContext(), this.shakeCenterView, this);
    }

    /**
     * The same title goes on the center title and on the strip label, so the strip repeats it
     * after the collapse; views that were not found are skipped.
     */
    private void setAdTexts(AdInfo adInfo) {
        String title = AdMatrixHelper.getShakeTitle(adInfo);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
        TextView textView2 = this.tipsLabel;
        if (textView2 != null) {
            textView2.setText(title);
        }
        String buttonText = getAdButtonText(this.callerContext, adInfo);
        TextView textView3 = this.subTitleView;
        if (textView3 != null) {
            // The subtitle is a fixed prefix followed by the button text from getAdButtonText.
            StringBuilder sb = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(buttonText);
            textView3.setText(sb.toString());
        }
    }

    /**
     * The strip is added before the center view, so the FrameLayout draws the center view on top.
     */
    private void addShakeViews() {
        AdBaseFrameLayout adBaseFrameLayout = (AdBaseFrameLayout) findViewById(R.id.ksad_root_container);
        ViewGroup viewGroup = (ViewGroup) ViewInflater.inflate(getContext(), R.layout.ksad_shake_center, adBaseFrameLayout, false);
        this.shakeCenterView = viewGroup;
        viewGroup.setVisibility(0);
        final Resources resources = this.shakeCenterView.getResources();
        final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.ksad_fullscreen_shake_tips_icon_marginLeft);
        final int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.ksad_fullscreen_shake_tips_icon_marginBottom);
        int dimensionPixelSize3 = resources.getDimensionPixelSize(R.dimen.ksad_fullscreen_shake_tips_title_marginBottom);
        int dimensionPixelSize4 = resources.getDimensionPixelSize(R.dimen.ksad_fullscreen_shake_tips_height);
        this.tipsTitleLayout = (FrameLayout) ViewInflater.inflate(getContext(), R.layout.ksad_shake_tips_title, adBaseFrameLayout, false);
        this.tipsLabel = (TextView) this.tipsTitleLayout.findViewById(R.id.ksad_shake_tips_label);
        // INVISIBLE rather than GONE, so the strip keeps its place in the layout until it is
        // revealed.
        this.tipsTitleLayout.setVisibility(4);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, dimensionPixelSize4);
        layoutParams.leftMargin = dimensionPixelSize;
        layoutParams.bottomMargin = dimensionPixelSize3;
        // 83 is Gravity.BOTTOM | LEFT; the margins offset the strip from the container's
        // bottom-left corner.
        layoutParams.gravity = 83;
        adBaseFrameLayout.addView(this.tipsTitleLayout, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        // 17 is Gravity.CENTER, so the prompt first appears in the middle of the screen.
        layoutParams2.gravity = 17;
        adBaseFrameLayout.addView(this.shakeCenterView, layoutParams2);
        AdReporter.reportAdEvent(((BaseCallerContext) this.callerContext).mAdTemplate, 185, null);
        final AdBaseFrameLayout adBaseFrameLayout2 = adBaseFrameLayout;
        // Posting defers createAnimator until after layout, when widths are non-zero. The target
        // is near the bottom-left: for example, a container height of 1920 and a bottom margin of
        // 100 give f2 = 1820.
        this.shakeCenterView.post(new Runnable() {
            @Override
            public final void run() {
                Animator animator = createAnimator(dimensionPixelSize, adBaseFrameLayout2.getHeight() - dimensionPixelSize2);
                shakeAnimator = animator;
                if (animator != null) {
                    animator.start();
                }
            }
        });
    }

    /**
     * On the end page the views are hidden rather than removed, shake detection stops and the
     * animation is cancelled; removal waits for onUnbind.
     */
    public PlayEndPageListener mPlayEndPageListener = new PlayEndPageListenerAdapter() {
        @Override
        public final void onPlayEndPageShow() {
            if (shakeCenterView != null) {
                shakeCenterView.setVisibility(8);
            }
            if (tipsTitleLayout != null) {
                tipsTitleLayout.setVisibility(8);
            }
            if (shakeDetector != null) {
                shakeDetector.unregister(getContext());
            }
            if (shakeAnimator != null) {
                shakeAnimator.cancel();
                shakeAnimator = null;
            }
        }
    };

    /**
     * A shake counts as a click only when this presenter's activity is the tracked current
     * activity and InteractionBlocker is not blocking.
     */
    @Override
    public final void onShake(double d) {
        ActivityTracker.getInstance();
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        boolean z = false;
        Activity activity = getActivity();
        if (activity != null && activity.equals(currentActivity)) {
            z = true;
        }
        // Both branches call resume on the detector 500 ms later, so the blocked path also re-arms
        // it.
        if (InteractionBlocker.isBlocked() || !z) {
            UiThreadUtils.postOnUiThreadDelayed(new Runnable() {
                @Override
                public final void run() {
                    shakeDetector.resume();
                }
            }, null, 500L);
        } else {
            if (this.callerContext != null) {
                ClientParams clientParams = new ClientParams();
                clientParams.setShakeValue(d);
                // The shake strength travels in ClientParams; shakes use code 157, while taps and
                // slides use 158.
                this.callerContext.handleAdClickWithParams(1, getContext(), 157, 1, 0L, false, clientParams);
            }
            UiThreadUtils.postOnUiThreadDelayed(new Runnable() {
                @Override
                public final void run() {
                    KsLogger.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    shakeDetector.resume();
                }
            }, null, 500L);
            // Vibration happens only on the click path.
            SdkUtils.vibrate(getContext(), this.vibrator);
        }
    }

    @Override
    public final void onBind() {
        super.onBind();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(((BaseCallerContext) this.callerContext).mAdTemplate);
        // When the prompt is not shown, nothing is registered, so the views and detector fields
        // stay as they were.
        if (!ShakeTipsHelper.shouldShowShakeTips(getContext(), ((BaseCallerContext) this.callerContext).mAdTemplate)) {
            return;
        }
        this.callerContext.addLogger2(this);
        this.callerContext.addPlayEndPageListener(this.mPlayEndPageListener);
        addShakeViews();
        initView();
        setAdTexts(adInfo);
        // The threshold comes from the ad's own data, so it can differ between ads.
        float threshold = AdMatrixHelper.getShakeThreshold(adInfo);
        ShakeDetector detector = this.shakeDetector;
        if (detector == null) {
            this.shakeDetector = new ShakeDetector(threshold);
            this.shakeDetector.setShakeListener(this);
        } else {
            detector.setThreshold(threshold);
        }
        // Registered on every successful bind; the end-page listener unregisters it.
        this.shakeDetector.register(getContext());
        Context context = getContext();
        if (context != null) {
            this.vibrator = (Vibrator) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Recorded only after the views and detector are fully set up.
        ShakeTipsHelper.onShakeTipsShown(getContext());
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        ViewGroup viewGroup = this.shakeCenterView;
        if (viewGroup != null) {
            // Detaches the center view from whatever parent holds it before dropping the
            // reference.
            if (viewGroup.getParent() != null) {
                ((ViewGroup) this.shakeCenterView.getParent()).removeView(this.shakeCenterView);
            }
            this.shakeCenterView = null;
        }
        // Any running vibration is cancelled while the vibrator reference is still held.
        SdkUtils.cancelVibrate(getContext(), this.vibrator);
        this.vibrator = null;
        Animator animator = this.shakeAnimator;
        if (animator != null) {
            animator.cancel();
            this.shakeAnimator = null;
        }
        // Removed even when onBind returned early and never added it.
        this.callerContext.removePlayEndPageListener(this.mPlayEndPageListener);
    }

    @Override
    public final void onSingleClick(View view) {
        // Taps and slides report the same click code.
        this.callerContext.handleAdClick(1, getContext(), 158, 1);
    }

    @Override
    public final void onShakeCancel() {
    }

    /**
     * Offset equals the strip's bottom margin plus its height; for example, a 40 px margin and a
     * 60 px height give 100.
     */
    @Override
    public final int getBottomOffset() {
        Context context = getContext();
        return DisplayMetrics.getDimensionPixelSize2(context, R.dimen.ksad_fullscreen_shake_tips_title_marginBottom) + DisplayMetrics.getDimensionPixelSize2(context, R.dimen.ksad_fullscreen_shake_tips_height);
    }

    @Override
    public final void onSlide(View view) {
        this.callerContext.handleAdClick(1, getContext(), 158, 1);
    }

    /**
     * Chooses the subtitle's button text from the download state when the ax check passes and a
     * download helper exists; otherwise returns the ad's action description.
     */
    public static String getAdButtonText(RewardPlayContext callerContext, AdInfo adInfo) {
        String defaultText = AdMatrixHelper.getAdActionDescription(adInfo);
        ApkDownloadHelper apkDownloadHelper = callerContext.mApkDownloadHelper;
        if (com.kwad.sdk.core.response.b.a.ax(adInfo) && apkDownloadHelper != null) {
            int status = apkDownloadHelper.getDownloadStatus();
            AdMatrixInfo.DownloadTexts downloadTexts = AdMatrixHelper.getDownloadTexts(adInfo);
            // Status 8 selects the install label, 12 the open label, and any other status the
            // download texts' action description.
            if (status == 8) {
                return downloadTexts.installAppLabel;
            }
            if (status != 12) {
                return downloadTexts.adActionDescription;
            }
            return downloadTexts.openAppLabel;
        }
        return defaultText;
    }
}
