/*
 * Lets a Kotlin function serve as a LiveData observer: observe registers a lambda bound to the
 * owner's lifecycle that forwards each emitted value to the block through invokeBlock.
 */
package app.cache.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveDataObserverKt {
    public static final <T> void observe(LifecycleOwner observe, LiveData<T> data, final Function1<? super T, Unit> block) {
        data.observe(observe, value -> invokeBlock(block, value));
    }

    public static final void invokeBlock(Function1 block, Object value) {
        block.invoke(value);
    }
}
