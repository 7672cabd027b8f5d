/*
 * Singleton that keeps periodic background work going by pairing a repeating timer task, d_3, with
 * the alarm from class a. a(Context) stores the context and reschedules d_3 with 8000 and the
 * retry interval in milliseconds. Each tick runs c, which records the time, re-arms or cancels the
 * alarm, and then dispatches state, event 19, a guarded call and a report flush. a(Context,
 * boolean) runs c at once when the last run is more than the retry interval plus 5 seconds old.
 * b() cancels the alarm and restarts the timer, using the context stored earlier by a(Context).
 */
package cn.jiguang.ca;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import app.util.codec.ByteStringDecoder;

/**
 * Scheduling manager
 * Controls periodic background execution via alarm and timer coordination
 */
public class g {
    /**
     * Lock for the double-checked creation of a_4. Because a_4 is volatile, a thread that sees it
     * non-null sees a fully built instance.
     */
    public static final Object b_3 = new Object();
    public static volatile g a_4;
    public Context c;
    /**
     * elapsedRealtime of the last run or restart. It stays 0 until b(Context) or b() first sets
     * it, and a(Context, boolean) compares against it.
     */
    public long e_3;

    public cn.jiguang.scheduler.ScheduledTask d_3 = new cn.jiguang.scheduler.ScheduledTask() {
        @Override
        public void handle(Message msg) {
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            + cn.jiguang.cache3.CoreManager.getInstance().getNextBackoff()
                            * 1000);
            // Runs c with the stored context, so the timer must not fire before a(Context) has set
            // c.
            g.a(g.this, g.a(g.this));
        }
    };

    public static g a() {
        if (a_4 == null) {
            synchronized (b_3) {
                if (a_4 == null) {
                    a_4 = new g();
                }
            }
        }
        return a_4;
    }

    public static Context a(g scheduler) {
        return scheduler.c;
    }

    public static void a(g scheduler, Context ctx) {
        scheduler.c(ctx);
    }

    /**
     * Store the context and start the repeating timer
     */
    public void a(Context c) {
        this.c = c;
        cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(8000,
                cn.jiguang.cache3.CoreManager.getInstance().getRetryInterval() * 1000, d_3);
    }

    /**
     * Run the work now if the timer is overdue, otherwise reschedule when asked to
     */
    public void a(Context context, boolean expectedWake) {
        cn.jiguang.filelog.Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Overdue test: a retry interval of 60 makes the limit e_3 + 65000 ms, and the test is
        // skipped while e_3 is 0. Both acting branches restart the timer through a(context).
        if (e_3 > 0L
                && SystemClock.elapsedRealtime() > e_3
                + (cn.jiguang.cache3.CoreManager.getInstance().getRetryInterval() + 5)
                * 1000) {
            cn.jiguang.filelog.Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            a(context);
            c(context);
        } else if (expectedWake) {
            a(context);
            b(context);
        } else {
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void b(Context context) {
        e_3 = SystemClock.elapsedRealtime();
        boolean stopTasks = cn.jiguang.g.b.a(context,
                cn.jiguang.g.a.E()).booleanValue();
        if (stopTasks) {
            a.a(context);
        } else {
            a.b(context);
        }

    }

    private void c(Context context) {
        cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        b(context);
        cn.jiguang.startup.SdkInitializer.dispatchState(context, false, 0L);
        cn.jiguang.cache3.DispatchManager.getInstance().dispatchEvent(context, 19, 0,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        e.a(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        cn.jiguang.report7.EventReporter.reportFlush(context);
    }

    /**
     * Cancel the alarm and restart the repeating timer
     */
    public void b() {
        e_3 = SystemClock.elapsedRealtime();
        a.a(c);
        cn.jiguang.scheduler.TaskScheduler.getInstance().reschedule(8000,
                cn.jiguang.cache3.CoreManager.getInstance().getRetryInterval() * 1000, d_3);
    }
}
