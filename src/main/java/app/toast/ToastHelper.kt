package app.toast

import android.content.Context
import android.widget.Toast

/** Kotlin-side name of the app's toast: shows through [ToastCompat]. */
object ToastHelper {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
        ToastCompat.show(context, message, duration)
    }
}
