/*
 * Keeps track of attached ad components and registered lifecycle targets so that tracked AdTask
 * objects can be told when nothing of interest is left. Components report attach and detach
 * through the listener callbacks once bindListener has run. Attaching records the component and
 * may start a task. Detaching tells the tasks, unbinds the component and re-checks idleness.
 * Removing the last lifecycle target also re-checks idleness, and both paths read the weak maps
 * and the task list through isIdle.
 */
package com.kwad.components.ad.monitor;

import com.kwad.components.core.internal.api.AdComponent;
import com.kwad.components.core.internal.api.AdComponentListener;
import com.kwad.components.core.lifecycle.LifecycleListener;
import com.kwad.components.core.lifecycle.LifecycleRegistry;
import com.kwad.components.core.lifecycle.LifecycleTarget;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.util.codec.ByteStringDecoder;

public class AdStatusManager implements AdComponentListener {

    /**
     * Placeholder value; the two weak maps serve as sets, so only their keys matter.
     */
    public static final Object PRESENT = new Object();
    public static volatile AdStatusManager instance;
    public LifecycleListener listener;

    public Set<Integer> interestedStyles = new HashSet<>();
    public List<AdTask> tasks = new ArrayList<>();
    /**
     * Weak keys let a component drop out once it is unreferenced elsewhere, even without a detach
     * callback.
     */
    public Map<AdComponent, Object> activeAds = new WeakHashMap<>();
    public Map<LifecycleTarget, Object> listeners = new WeakHashMap<>();

    public AdStatusManager() {
        listener = new LifecycleListener() {
            @Override
            public final void onTargetAdded(final LifecycleTarget callback) {
                super.onTargetAdded(callback);
                listeners.put(callback, PRESENT);
            }

            @Override
            public final void onTargetRemoved(final LifecycleTarget callback) {
                super.onTargetRemoved(callback);
                listeners.remove(callback);
                // Only removing the last target triggers a check; earlier removals leave the tasks
                // alone.
                if (listeners.isEmpty()) {
                    notifyTasks();
                }
            }

            @Override
            public final void onEvent(Object target) {
                // Any event object is treated as a newly added target, so a non-LifecycleTarget
                // argument fails with ClassCastException.
                onTargetAdded((LifecycleTarget) target);
            }
        };

        // Registering here means the singleton receives lifecycle callbacks from the moment it is
        // built.
        LifecycleRegistry.getInstance().addListener(listener);

        interestedStyles.add(2);
        interestedStyles.add(3);
        interestedStyles.add(13);
        interestedStyles.add(6);
    }

    private void addAd(AdComponent impl) {
        // The ad is recorded even when it is not tracked, so untracked ads of an interested style
        // still keep isIdle false.
        activeAds.put(impl, PRESENT);
        if (shouldTrack(impl)) {
            AdTask task = new AdTask(impl);
            task.start();
            tasks.add(task);
        }
    }

    private void removeAd(AdComponent impl) {
        activeAds.remove(impl);
        // Every task hears about the detach, not just the one created for this component.
        for (AdTask task : tasks) {
            task.onAdDetached(impl);
        }

        // Detaching a style-3 ad re-checks idleness, while a style-5 ad skips the check.
        if (isStyleInterested(impl.getAdTemplate())) {
            notifyTasks();
        }
    }

    public static AdStatusManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (AdStatusManager.class) {
                if (instance == null) {
                    instance = new AdStatusManager();
                }
            }
        }
        return instance;
    }

    private synchronized void notifyTasks() {
        boolean idle = isIdle();
        com.kwad.sdk.core.log.KsLogger.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + idle);
        // When the manager is not idle, no task is called.
        if (idle) {
            for (AdTask task : tasks) {
                task.onIdle();
            }
        }
    }

    public static boolean shouldTrack(AdComponent impl) {
        // An untrackable component returns before its template is read.
        if (!impl.isTrackable()) {
            return false;
        }
        AdTemplate adTemplate = impl.getAdTemplate();
        boolean enabled = com.kwad.sdk.core.response.b.a.ax(
                com.kwad.sdk.core.response.util.AdTemplateHelper.getAdInfo(adTemplate));
        return enabled;
    }

    private boolean isStyleInterested(AdTemplate adTemplate) {
        // A null template counts as not interested, so isIdle ignores that ad and removeAd skips
        // notifying.
        if (adTemplate == null) {
            return false;
        }
        int style = adTemplate.adStyle;
        return interestedStyles.contains(style);
    }

    public final void removeTask(AdTask task) {
        if (task != null) {
            this.tasks.remove(task);
        }
    }

    public final void bindListener(AdComponent impl) {
        if (impl != null) {
            impl.registerListener(this);
        }
    }

    public final void unbindListener(AdComponent impl) {
        if (impl != null) {
            impl.unregisterListener(this);
        }
    }

    @Override
    public final void onAdAttached(AdComponent impl) {
        addAd(impl);
    }

    @Override
    public final void onAdDetached(AdComponent impl) {
        // The ad is removed before unbinding, so the tasks are notified while the listener is
        // still registered.
        removeAd(impl);
        unbindListener(impl);
    }

    /**
     * Idle when no active ad has an interested style and no lifecycle target is registered.
     */
    public final synchronized boolean isIdle() {
        // One interested ad is enough; with active styles 1 and 13 the loop returns false at 13.
        for (AdComponent ad : activeAds.keySet()) {
            if (isStyleInterested(ad.getAdTemplate())) {
                return false;
            }
        }
        return listeners.isEmpty();
    }
}
