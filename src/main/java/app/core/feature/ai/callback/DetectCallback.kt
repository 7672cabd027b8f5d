package app.core.feature.ai.callback

import com.weldeza.stepcount.home.data.AiResult

/** Told when a detection starts and what it found (null when it failed). */
interface DetectCallback {
    fun onStart()

    fun onResult(list: ArrayList<AiResult>?)
}
