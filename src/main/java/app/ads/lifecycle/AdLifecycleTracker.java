/*
 * Drives per-activity ad loaders from Application lifecycle callbacks once register has attached
 * this tracker to the application from SdkFacade. Callers fill the shared loaders map through
 * getLoaders. A mapped activity's loader is resumed on resume, paused on pause, and passed to the
 * callback, released and dropped on destroy. The activity whose exact class equals targetClass
 * becomes currentActivity when it is created. Its destruction sweeps away every remaining loader
 * and fires onTargetDestroyed.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weldeza.stepcount.ads.adloader.AdFeedLoader;

import java.util.HashMap;

import app.ads.mediation.interstitial.BaseAdManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.encoding.lookup.SdkFacade;

public final class AdLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set either by onActivityCreated for the target class or by setActivity, and nulled when the
     * target activity is destroyed.
     */
    public Activity currentActivity;
    public Class<?> targetClass;
    public Function1<? super BaseAdManager, Unit> callback;
    public Function0<Unit> onTargetDestroyed;
    /**
     * This class only reads, releases and removes entries, so loaders appear here only when
     * callers add them.
     */
    public HashMap<Activity, AdFeedLoader> loaders = new HashMap<>();

    public final Activity getActivity() {
        return this.currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The class comparison is exact, so a subclass of targetClass does not match, and a null
        // targetClass matches nothing.
        if (Intrinsics.areEqual(activity.getClass(), this.targetClass)) {
            this.currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A key mapped to null passes containsKey but is skipped by the null check, so no resume
        // call is made.
        if (this.loaders.containsKey(activity)) {
            AdFeedLoader loader = this.loaders.get(activity);
            if (loader != null) loader.resumeAd();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.loaders.containsKey(activity)) {
            AdFeedLoader loader = this.loaders.get(activity);
            if (loader != null) loader.pauseAd();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.loaders.containsKey(activity)) {
            Function1 cb = this.callback;
            // The callback runs before releaseAd so it receives the loader while it is still live,
            // or null if the key maps to null.
            if (cb != null) cb.invoke(this.loaders.get(activity));
            AdFeedLoader loader = this.loaders.get(activity);
            if (loader != null) loader.releaseAd();
            // Removing the entry here keeps the target-class sweep below from releasing this
            // loader a second time.
            this.loaders.remove(activity);
        }
        // Destroying the target activity releases every remaining loader.
        if (Intrinsics.areEqual(activity.getClass(), this.targetClass)) {
            // The loop only reads the map, and clear runs after it, so no entry is removed while
            // the key set is being iterated.
            for (Activity act : this.loaders.keySet()) {
                AdFeedLoader loader = this.loaders.get(act);
                if (loader != null) loader.releaseAd();
            }
            this.loaders.clear();
            Function0<Unit> cb = this.onTargetDestroyed;
            if (cb != null) cb.invoke();
            // Cleared last, so onTargetDestroyed can still read the destroyed target through
            // getActivity.
            this.currentActivity = null;
        }
    }

    public final HashMap<Activity, AdFeedLoader> getLoaders() {
        return this.loaders;
    }

    public final void setActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public final void setTargetClass(Class<?> clazz) {
        this.targetClass = clazz;
    }

    public final void setCallback(Function1<? super BaseAdManager, Unit> callback) {
        this.callback = callback;
    }

    public final void setOnTargetDestroyed(Function0<Unit> callback) {
        this.onTargetDestroyed = callback;
    }

    public final void register() {
        SdkFacade.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public final void unregister() {
        SdkFacade.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
}
