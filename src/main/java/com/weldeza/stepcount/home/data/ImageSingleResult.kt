package com.weldeza.stepcount.home.data

/**
 * 接口返回结果集
 */
data class ImageSingleResult (
    var log_id: Long,
    var result_num: Int,
    var result: List<SingleCommon>
)
