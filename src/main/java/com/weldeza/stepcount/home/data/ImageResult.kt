package com.weldeza.stepcount.home.data

/**
 * 接口返回的结果集
 */
data class ImageResult (
    var log_id: Long,
    var result_num: Int,
    var result: List<Common>
)
