package com.weldeza.stepcount.home.data

/**
 * 多个结果集
 */
data class MultiResult (
    var log_id: Long,
    var result_num: Int,
    var result: List<Multi>
)
