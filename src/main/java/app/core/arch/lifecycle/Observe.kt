package app.core.arch.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes the live data for as long as this owner lives. */
fun <T> LifecycleOwner.observe(data: LiveData<T>, block: (T) -> Unit) {
    data.observe(this) { block(it) }
}
