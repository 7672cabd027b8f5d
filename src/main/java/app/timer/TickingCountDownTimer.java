/*
 * Android countdown timer that passes each tick to a Kotlin callback as the seconds within the
 * current minute, and signals completion through a second callback. Either callback may be null,
 * in which case that event is ignored.
 */
package app.timer;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TickingCountDownTimer extends CountDownTimer {

    public final Function1<Long, Unit> tickCallback;
    public final Function0<Unit> finishCallback;

    public TickingCountDownTimer(long millisInFuture, long countDownInterval, Function1<? super Long, Unit> tickCallback, Function0<Unit> finishCallback) {
        super(millisInFuture, countDownInterval);
        // Unchecked cast from the wildcard parameter type, so the field can be invoked with a
        // Long.
        this.tickCallback = (Function1<Long, Unit>) tickCallback;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds part within the current minute
        long seconds = (millisUntilFinished % (60 * 1000)) / 1000;
        // With 125,400 ms left, 125400 % 60000 = 5400 and 5400 / 1000 = 5, so the callback
        // receives 5 and the two whole minutes are dropped.
        if (tickCallback != null) {
            tickCallback.invoke(seconds);
        }
    }

    @Override
    public void onFinish() {
        if (finishCallback != null) {
            finishCallback.invoke();
        }
    }

}
