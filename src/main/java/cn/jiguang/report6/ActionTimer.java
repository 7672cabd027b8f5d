/*
 * Measures named intervals with SystemClock.elapsedRealtime and hands finished ones off as
 * bundles. startTimer maps each identifier to a TimerEntry in timers and to a caller-supplied tag
 * in tags. refreshTimer and stopTimer pass the current time to that entry. reportAndRemove takes
 * the entry out of both maps, reads its duration and sends the tag and values on through i.a when
 * reporting, or i.b otherwise. The maps are concurrent so calls may come from several threads, and
 * identifiers and tags must be non-null because ConcurrentHashMap rejects null keys and values.
 */
package cn.jiguang.report6;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.bp.i;

public class ActionTimer {
    /**
     * Live timers keyed by identifier; an identifier with no entry here makes refresh, stop and
     * report do nothing.
     */
    public Map<String, TimerEntry> timers = new ConcurrentHashMap<>();
    public Map<String, String> tags = new ConcurrentHashMap<>();

    public static ActionTimer instance = null;

    public static ActionTimer getInstance() {
        if (instance == null) {
            synchronized (ActionTimer.class) {
                if (null == instance) {
                    instance = new ActionTimer();
                }
            }
        }
        return instance;
    }

    /**
     * report event
     *
     * @param context     context
     * @param report      can be report or be cached
     * @param identifier  identifier
     * @param splitValues value
     */
    public void reportAndRemove(Context context, boolean report,
                                String identifier, JSONObject splitValues) {

        // Both maps lose the identifier before the duration is read, so a second report for it
        // finds nothing and sends nothing, even if the send below fails.
        TimerEntry timer = timers.get(identifier);

        if (timer != null) {
            String tag = tags.get(identifier);
            timers.remove(identifier);
            tags.remove(identifier);

            timer.update(true, SystemClock.elapsedRealtime());

            // duration
            long du = timer.getDuration();

            try {
                if (splitValues == null) {
                    // A caller's object is written into directly; only a missing one is replaced
                    // by a new empty object.
                    splitValues = new JSONObject();
                }

                // add duration value into split map
                splitValues.put(ByteStringDecoder.decode(new byte[]{},
                        new byte[]{}), du);

                Bundle bundle = new Bundle();
                bundle.putString(ByteStringDecoder.decode(new byte[]{},
                        new byte[]{}), tag);
                bundle.putString(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        splitValues.toString());

                // The one-element key set goes only to i.a; i.b receives just the bundle.
                if (report) {
                    HashSet<String> keys = new HashSet<String>();
                    keys.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                    i.a(context, bundle, keys);
                } else {
                    i.b(context, bundle);
                }
            } catch (Throwable t) {

            }

        }
    }

    /**
     * refresh timer
     *
     * @param identifier identifier
     */
    public void refreshTimer(String identifier) {

        TimerEntry timer = timers.get(identifier);
        if (timer != null) {

            // Refresh the timer
            timer.update(true, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Start a timer
     *
     * @param tag        tag
     * @param identifier identifier
     */
    public void startTimer(String tag, String identifier) {

        // elapsedRealtime is monotonic and keeps counting through device sleep, so intervals are
        // unaffected by wall-clock changes.
        long failureStart = SystemClock.elapsedRealtime();
        TimerEntry timer = new TimerEntry(failureStart);
        // Starting an identifier that already exists overwrites both its tag and its entry,
        // discarding the earlier start time.
        tags.put(identifier, tag);

        timers.put(identifier, timer);
    }

    /**
     * clear all timers
     */
    public void clearAll() {

        timers.clear();
    }

    /**
     * stop timer
     *
     * @param identifier identifier
     */
    public void stopTimer(String identifier) {
        TimerEntry timer = timers.get(identifier);

        if (timer != null) {
            timer.update(false, SystemClock.elapsedRealtime());
        }

    }

    /**
     * remove timer
     *
     * @param identifier identifier
     */
    public void removeTimer(String identifier) {

        timers.remove(identifier);
    }
}
