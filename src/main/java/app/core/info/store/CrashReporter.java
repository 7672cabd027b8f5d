/*
 * Listens to activity lifecycle callbacks to count started activities, decide when a start opens a
 * new session, and report how long each activity was visible once it stops. onActivityStarted
 * stores a millisecond start time per activity in activityTimestamps and marks it on the shared
 * timed event. onActivityStopped removes that value and passes it to sendActivityEvent, which
 * measures the elapsed time from it. The static firstLaunch and sessionActive flags, together with
 * lastStopTime, decide whether a start sends a session event. When StatsManager's count drops to
 * zero, it tracks the stop, records lastStopTime and stops the scheduler.
 */
package app.core.info.store;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.info.init.Checks;
import app.core.info.init.Prefs;
import app.events.impl.TimedEvent;
import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;
import stats.core.StatsManager;

final public class CrashReporter implements Application.ActivityLifecycleCallbacks {
    //CACHE
    public static HashSet<String> ignoredActivities = new HashSet<String>(10);
    public static boolean firstLaunch = true;

    //REFERENCES
    public AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Keyed by activity instance, with the start time as a decimal string; the entry is removed on
     * stop.
     */
    public HashMap<Activity, String> activityTimestamps = new HashMap<Activity, String>(20);

    //TIMES
    public long lastStopTime;

    /**
     * Set whenever a session event is sent; resetSession clears it so the next start can open a
     * session after a gap.
     */
    public static boolean sessionActive = false;

    public static void register(Application sdk) {
        sdk.registerActivityLifecycleCallbacks(new CrashReporter());
    }

    /**
     * A null canonical name, as for anonymous classes, is not in the set, so such activities are
     * tracked.
     */
    public static final synchronized boolean shouldTrack(Activity activity) {
        return !ignoredActivities.contains(activity.getClass().getCanonicalName());
    }

    public static void resetSession() {
        sessionActive = false;
    }

    /* ====================================LIFE CYCLE========================================= */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivityStarted(final Activity activity) {
        // Checked before the increment, so StatsManager starts only when no activity was started
        // yet.
        if (startedCount.get() == 0) {
            StatsManager.getInstance().start();
        }
        if (shouldTrack(activity)) {
            if (firstLaunch) {
                sendSession(activity.getClass().getCanonicalName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                firstLaunch = false;
                sessionActive = true;
            } else {
                // isNewDay also stores the new midnight, so only the first start on a given day
                // sends here.
                if (isNewDay()) {
                    sendSession(activity.getClass().getCanonicalName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    sessionActive = true;
                } else if (!sessionActive) {
                    // check not active session
                    long ctime = System.currentTimeMillis();
                    // Example: stopped at 1,000,000 and started again at 1,400,000 gives a gap of
                    // 400,000 > 300,000, so a session is sent; a negative gap after a clock change
                    // also sends.
                    if (ctime - lastStopTime > 300000 || ctime - lastStopTime < 0) {
                        sendSession(activity.getClass().getCanonicalName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        sessionActive = true;
                    }
                }
            }
        }

        // Still the pre-increment count, so this tracking fires once per move to the foreground.
        if (startedCount.get() == 0) {
            StatsManager.getInstance().track(2097152);
        }
        trackCount(startedCount.incrementAndGet());
        // This start time is the key later passed to setElapsedFrom when the activity stops.
        String session = "" + (System.currentTimeMillis());
        activityTimestamps.put(activity, session);

        //START Session
        TimedEvent event = EventSender.getInstance().getTimedEvent();
        event.setExplicitFlush();
        event.mark(session);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int count = startedCount.decrementAndGet();
        // Returns null if this instance never saw the start.
        String session = activityTimestamps.remove(activity);

        // The zero test uses StatsManager's count for this process, not the local startedCount.
        int trackedCount = trackCount(count);

        if (trackedCount == 0) {

            Bundle params = new Bundle();
            params.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 512);


            StatsManager.getInstance().track(params);

            long currentStopTime = System.currentTimeMillis();
            // Example: previous stop at 1,000,000 and this one at 1,030,000 differ by 30,000 ≤
            // 60,000, so only the activity event is sent; a longer gap also tracks the end code.
            if (currentStopTime - lastStopTime <= 60000 && currentStopTime - lastStopTime >= 0) {
                reportActivity(activity, session);
            } else {
                reportActivityEnd(activity, session);
            }

            //After Activity report!
            StatsManager.getInstance().track(2048);
            // Updated after the comparison, so the next stop compares against this one.
            lastStopTime = currentStopTime;


            StatsManager.getInstance().stopScheduler();

        } else {
            // Other activities are still started, so only the per-activity event is sent.
            reportActivity(activity, session);
        }
    }

    public final int trackCount(int count) {
        return StatsManager.getInstance().getCount(android.os.Process.myPid(), count);
    }

    /* ====================================SESSIONS========================================= */
    public final void reportActivityEnd(Activity activity, String session) {
        sendActivityEvent(activity, session);
        int value = 1048642;
        StatsManager.getInstance().track(value);

    }

    public final void sendSession(String activity, String PUSH_MESSAGE) {

        Bundle bundle = new Bundle();

        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), SdkFacade.getSessionId());
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), activity);
        bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), PUSH_MESSAGE);
        EventSender.getInstance().send(84019829, bundle);
    }


    /**
     * Computes today's midnight in the named time zone and compares it with the stored value. A
     * change, including the first call when the stored default is 0, stores the new midnight and
     * returns true. A failure to build the calendar returns false.
     */
    public final boolean isNewDay() {
        boolean newDay = false;
        Calendar gmt;
        try {
            gmt = Calendar.getInstance(TimeZone.getTimeZone(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            return newDay;
        }
        gmt.set(Calendar.HOUR_OF_DAY, 0);
        gmt.set(Calendar.SECOND, 0);
        gmt.set(Calendar.MINUTE, 0);
        gmt.set(Calendar.MILLISECOND, 0);
        long time = gmt.getTimeInMillis();

        long gmtTimestamp = Prefs.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

        if (time != gmtTimestamp) {
            Prefs.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), time);
        }
        if (time != gmtTimestamp) {
            newDay = true;
        }
        return newDay;
    }
    /* ========SEND=========== */

    public final void reportActivity(Activity activity, String session) {
        sendActivityEvent(activity, session);
    }

    /**
     * Sends the activity's canonical name with the time elapsed since the marked start, only when
     * Checks.isAllowed. Values below 300 or above 21,600,000 (6 × 3600 × 1000) are dropped. For
     * example, 250 is skipped and 5,000 is sent.
     */
    public final void sendActivityEvent(Activity activity, String session) {
        String canonicalName = activity.getClass().getCanonicalName();

        String event = session;
        Bundle params = new Bundle();

        params.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), canonicalName);
        TimedEvent timedEvent = EventSender.getInstance().getTimedEvent();
        timedEvent.setElapsedFrom(event);
        if (Checks.isAllowed()) {
            //send when value valid
            Bundle end = timedEvent.withElapsed(params);
            long realValue = end.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            if (realValue < 300) {
                return;
            }
            if (realValue > 3600 * 6 * 1000) {
                return;
            }

            timedEvent.send(84040821, params);

        }
    }

}
