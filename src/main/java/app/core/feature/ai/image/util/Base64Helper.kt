package app.core.feature.ai.image.util

import android.util.Base64

/** The picture as the recognition server takes it: Base64 without line breaks. */
object Base64Helper {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
