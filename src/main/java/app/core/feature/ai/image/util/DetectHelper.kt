package app.core.feature.ai.image.util

import com.weldeza.bridge.home.ResultType

/**
 * Which recognition types count objects on the picture (detection, boxes the user can edit)
 * rather than name what it shows, and the label the detector is asked for.
 */
object DetectHelper {
    @JvmStatic
    fun isDetectType(type: ResultType?): Boolean = type?.isAi() == true

    /** The object kind to count: the type's name (e.g. TYPE_GANGGUAN, steel pipes). */
    @JvmStatic
    fun detectLabel(type: ResultType?): String = type?.name ?: ""
}
