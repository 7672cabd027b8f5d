package app.core.feature.ai.image.util

import com.weldeza.bridge.home.ResultType

/**
 * Which recognition types count objects on the picture (detection, boxes the user can edit)
 * rather than name what it shows, and the label the detector is asked for.
 */
object DetectHelper {
    @JvmStatic
    fun isDetectType(type: ResultType?): Boolean = type?.isAi() == true

    /**
     * The object kind the upload asks to count: 1 steel pipes, 2 rebar, 3 round timber, 4 square
     * timber, 5 pills and granules; 0 for a type that counts nothing.
     */
    @JvmStatic
    fun detectLabel(type: ResultType?): Int = when (type) {
        ResultType.TYPE_GANGGUAN -> 1
        ResultType.TYEP_GANGJIN -> 2
        ResultType.TYEP_YUANMU -> 3
        ResultType.TYEP_FANGMU -> 4
        ResultType.TYEP_YAOWAN_KELI -> 5
        else -> 0
    }
}
