/*
 * Adapts four optional Kotlin lambdas to Android's Animator.AnimatorListener, so a caller supplies
 * only the events it cares about. Each listener method reads its matching field and calls it with
 * the animator only when it is non-null; a null field makes that event a no-op.
 */
package app.ui.animation;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class AnimatorCallbacks implements Animator.AnimatorListener {
   
    /**
     * Fields are set once in the constructor. The constructor takes them in the order repeat, end,
     * cancel, start, which differs from the order the events fire.
     */
    public final Function1<Animator, Unit> onRepeat,onEnd,onCancel,onStart;
    public AnimatorCallbacks(
        Function1<? super Animator, Unit> T1,
        Function1<? super Animator, Unit> T2,
        Function1<? super Animator, Unit> T3,
        Function1<? super Animator, Unit> T4
    ){
     // The cast from a ? super Animator function is unchecked. Such a function accepts any
     // Animator, so invoking it with the animator passes the right type.
     this.onRepeat=(Function1<Animator, Unit>) T1;
     this.onEnd=(Function1<Animator, Unit>) T2;
     this.onCancel=(Function1<Animator, Unit>) T3;
     this.onStart=(Function1<Animator, Unit>) T4;
    }

    // Default-argument constructor: each bit set in i leaves the matching callback null.
    public AnimatorCallbacks(Function1 urlHelper, Function1 urlHelper2, Function1 urlHelper3, Function1 urlHelper4, int i, DefaultConstructorMarker constructorMarker) {
        // Bit 1 clears onRepeat, 2 clears onEnd, 4 clears onCancel and 8 clears onStart. For
        // example, i = 5 (bits 1 and 4) keeps only onEnd and onStart.
        this((i & 1) != 0 ? null : urlHelper, (i & 2) != 0 ? null : urlHelper2, (i & 4) != 0 ? null : urlHelper3, (i & 8) != 0 ? null : urlHelper4);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Function1<Animator, Unit> onEnd=this.onCancel;
        if(onEnd!=null){
            onEnd.invoke(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Function1<Animator, Unit> onEnd=this.onEnd;
        if(onEnd!=null){
            onEnd.invoke(animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Function1<Animator, Unit> onEnd=this.onRepeat;
        if(onEnd!=null){
            onEnd.invoke(animator);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Function1<Animator, Unit> onEnd=this.onStart;
        if(onEnd!=null){
            onEnd.invoke(animator);
        }
    }

 
}
