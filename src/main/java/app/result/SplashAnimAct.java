/*
 * Runs a two-phase splash animation and then opens the main screen. startAnimations fades the
 * splash background out and the logo in, and its end listener calls startExitAnimations, which
 * fades the logo out and the slogan in. That phase's end listener resets the camera launcher and
 * calls goToMain, which the skip view also calls directly. onStop sets stopped and tears the
 * animators down so the end listeners do nothing, and onRestart clears the flag and replays the
 * sequence from the first phase.
 */
package app.result;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldeza.stepcount.splash.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;
import app.config.RemoteConfig;
import app.core.ui.common.activity.BaseActivity;

import app.analytics.events.EventLoggerKt;
import app.module.account.AccountModule;
import app.activity.stack.camera.CameraLauncher;
import app.module.core.ModuleRegistry;

public final class SplashAnimAct extends BaseActivity {
    /**
     * Holds only the set of the current phase: each phase method replaces it with a new set, and
     * onStop clears it to null.
     */
    public AnimatorSet animatorSet;
    public ObjectAnimator bgFadeOut;

    public ObjectAnimator logoFadeIn;

    public ObjectAnimator logoFadeOut;

    public ObjectAnimator sloganFadeIn;
    /**
     * Read once per instance when the activity is created, so a later change to the remote value
     * does not affect a running splash.
     */
    public final long totalDuration = (RemoteConfig.INSTANCE.getCacheMillis());
    /**
     * Start delay of each phase; for example a config value of 3000 gives 1000 ms, so navigation
     * follows after 1000 + 500 + 1000 + 500 = 3000 ms.
     */
    public final long fadeDelay = (totalDuration / ((long) 3));
    /**
     * Set once goToMain has started the main screen; later calls from the skip view or the exit
     * animation then do nothing.
     */
    public boolean navigated;
    /**
     * True between onStop and onRestart; both end listeners check it so the teardown in onStop
     * does not advance the sequence.
     */
    public boolean stopped;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutSplash);
        startAnimations();
        ((TextView) findCachedView(R.id.viewSkip)).setOnClickListener(view -> goToMain());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag must be cleared before restarting, otherwise the first phase's end listener
        // would return early and the sequence would stall after the fade-in.
        this.stopped = false;
        startAnimations();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set before cancelling because cancel and end on an AnimatorSet deliver onAnimationEnd to
        // its listener; with the flag set, those callbacks return instead of starting the exit
        // phase or navigating.
        this.stopped = true;
        ObjectAnimator objectAnimator = this.bgFadeOut;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        ObjectAnimator objectAnimator2 = this.logoFadeIn;
        if (objectAnimator2 != null) {
            objectAnimator2.cancel();
        }
        ObjectAnimator objectAnimator3 = this.logoFadeOut;
        if (objectAnimator3 != null) {
            objectAnimator3.cancel();
        }
        ObjectAnimator objectAnimator4 = this.sloganFadeIn;
        if (objectAnimator4 != null) {
            objectAnimator4.cancel();
        }
        // The set is paused, cancelled and ended in turn and then dropped, so onRestart builds a
        // fresh set through startAnimations rather than resuming this one.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.pause();
        }
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        AnimatorSet animatorSet3 = this.animatorSet;
        if (animatorSet3 != null) {
            animatorSet3.end();
        }
        this.animatorSet = null;
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById; only non-null views are
     * stored, so a missing view returns null and is searched for again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View newView = findViewById(id);
            if (newView != null) {
                cache.put(id, newView);
            } else {
                newView = null;
            }
            view = newView;
        }
        return view;
    }

    public final void goToMain() {
        if (!this.navigated) {
            Class mainActiv = new core.lib.app.router.MainRouter().showTarget();
            Intent intent = new Intent(this, mainActiv);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            startActivity(intent);
            finish();
            this.navigated = true;
        }
    }

    /**
     * Builds and starts the first phase; called from onCreate and again from onRestart, each time
     * with a new set and new animators.
     */
    public final void startAnimations() {
        EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
        this.animatorSet = new AnimatorSet();
        // Both animators work on the property named by the decoded string, the background going
        // from 1 to 0 and the logo from 0 to 1.
        this.bgFadeOut = ObjectAnimator.ofFloat((View) findCachedView(R.id.viewSplashBg), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{1.0f, 0.0f});
        this.logoFadeIn = ObjectAnimator.ofFloat((View) findCachedView(R.id.viewLogo), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.0f, 1.0f});
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.playTogether(this.bgFadeOut, this.logoFadeIn);
        }
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            // The 500 ms applies to both animators in the set, which start together after
            // fadeDelay.
            animatorSet2.setDuration(500L);
        }
        AnimatorSet animatorSet3 = this.animatorSet;
        if (animatorSet3 != null) {
            animatorSet3.setStartDelay(this.fadeDelay);
        }
        AnimatorSet animatorSet4 = this.animatorSet;
        if (animatorSet4 != null) {
            animatorSet4.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Returns without logging or chaining when the end comes from the teardown in
                    // onStop.
                    if (SplashAnimAct.this.stopped) {
                        return;
                    }
                    EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
                    SplashAnimAct.this.startExitAnimations();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        AnimatorSet animatorSet5 = this.animatorSet;
        if (animatorSet5 != null) {
            animatorSet5.start();
        }
    }

    /**
     * Builds the second phase the same way as the first, replacing animatorSet so that onStop
     * tears down this set instead.
     */
    public final void startExitAnimations() {
        this.animatorSet = new AnimatorSet();
        this.logoFadeOut = ObjectAnimator.ofFloat((View) findCachedView(R.id.viewLogo), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{1.0f, 0.0f});
        this.sloganFadeIn = ObjectAnimator.ofFloat((View) findCachedView(R.id.viewSlogan), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.0f, 1.0f});
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.playTogether(this.logoFadeOut, this.sloganFadeIn);
        }
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.setDuration(500L);
        }
        AnimatorSet animatorSet3 = this.animatorSet;
        if (animatorSet3 != null) {
            animatorSet3.setStartDelay(this.fadeDelay);
        }
        AnimatorSet animatorSet4 = this.animatorSet;
        if (animatorSet4 != null) {
            animatorSet4.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same guard as the first phase: no reset and no navigation after onStop.
                    if (SplashAnimAct.this.stopped) {
                        return;
                    }
                    EventLoggerKt.logEvent$default(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
                    ModuleRegistry.INSTANCE.get(CameraLauncher.class).reset();
                    goToMain();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        AnimatorSet animatorSet5 = this.animatorSet;
        if (animatorSet5 != null) {
            animatorSet5.start();
        }
    }
}
