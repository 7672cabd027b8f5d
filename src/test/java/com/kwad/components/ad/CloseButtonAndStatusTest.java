package com.kwad.components.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.components.ad.monitor.AdStatusManager;
import com.kwad.components.ad.reward.closebutton.CloseButtonFinder;
import com.kwad.components.core.internal.api.AdComponent;
import com.kwad.components.core.internal.api.AdComponentListener;
import com.kwad.components.core.lifecycle.LifecycleRegistry;
import com.kwad.components.core.lifecycle.LifecycleTarget;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloseButtonAndStatusTest {
    /** The close button is found by its description anywhere in the page; none gives -1. */
    @Test
    public void closeButtonIsFoundInPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout inner = new FrameLayout(activity);
        TextView other = new TextView(activity);
        other.setContentDescription("title");
        inner.addView(other);
        root.addView(inner);
        activity.setContentView(root);
        assertEquals(-1, CloseButtonFinder.getCloseButtonY(activity));

        TextView close = new TextView(activity);
        close.setContentDescription(""); // the close button's description, as the tree holds it
        inner.addView(close);
        assertTrue(CloseButtonFinder.getCloseButtonY(activity) >= 0);

        activity.finish();
        assertEquals(-1, CloseButtonFinder.getCloseButtonY(activity));
    }

    /** A download ad is followed while shown; once detached and nothing else is open, it is done. */
    @Test
    public void detachedAdIsReportedWhenIdle() {
        AdStatusManager manager = AdStatusManager.getInstance();
        FakeAd ad = new FakeAd(13);
        manager.bindListener(ad);
        ad.listener.onAdAttached(ad);
        assertEquals(1, manager.tasks.size());
        assertFalse(manager.isIdle());

        LifecycleTarget page = new LifecycleTarget() { };
        LifecycleRegistry.getInstance().addTarget(page);
        ad.listener.onAdDetached(ad);
        assertEquals(1, manager.tasks.size()); // a page is still open

        LifecycleRegistry.getInstance().removeTarget(page);
        assertTrue(manager.isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.tasks.isEmpty());
    }

    private static final class FakeAd implements AdComponent {
        final AdTemplate template = new AdTemplate();
        AdComponentListener listener;

        FakeAd(int style) {
            template.adStyle = style;
            AdInfo info = new AdInfo();
            info.adBaseInfo = new AdInfo.AdBaseInfo();
            info.adBaseInfo.adOperationType = 1; // an app download ad
            template.adInfoList = new ArrayList<>();
            template.adInfoList.add(info);
        }

        @Override
        public AdTemplate getAdTemplate() {
            return template;
        }

        @Override
        public boolean isTrackable() {
            return true;
        }

        @Override
        public void registerListener(AdComponentListener l) {
            listener = l;
        }

        @Override
        public void unregisterListener(AdComponentListener l) {
            listener = null;
        }
    }
}
