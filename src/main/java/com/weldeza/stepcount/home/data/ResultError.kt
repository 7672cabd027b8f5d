package com.weldeza.stepcount.home.data

/**
 * 错误码
 */
data class ResultError (
    var ret: Int
)
