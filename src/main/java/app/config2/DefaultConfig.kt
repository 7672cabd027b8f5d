package app.config2

import com.weldeza.bridge.paster.PasteManager

/** The base URL of the app's servers, made from the host setting. */
object DefaultConfig {
    fun getName(): String {
        val host = PasteManager.hostName
        return when {
            host.isBlank() -> ""
            host.contains("://") -> if (host.endsWith("/")) host else "$host/"
            else -> "https://$host/"
        }
    }
}
