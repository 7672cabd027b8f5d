package app.stats;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.cache.prefetch.CacheApi;

/** The app's start tracks foreground and background for the cloud config (ForegroundTracker). */
@RunWith(RobolectricTestRunner.class)
public class ForegroundStartTest {

    @Test
    public void startTellsTheCloudConfigWhenTheAppComesAndGoes() {
        AtomicInteger starts = new AtomicInteger();
        AtomicInteger stops = new AtomicInteger();
        CacheApi.instance.setLifecycle(new CacheApi.Lifecycle2() {
            @Override
            public void onStart() {
                starts.incrementAndGet();
            }

            @Override
            public void onStop() {
                stops.incrementAndGet();
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertEquals(1, starts.get());
        assertEquals(0, stops.get());

        second.pause().stop();
        assertEquals(1, stops.get());
    }
}
