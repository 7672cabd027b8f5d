package com.weldeza.stepcount.home.data

/**
 * 坐标
 */
data class Location (
    var width: Int,
    var top: Int,
    var left: Int,
    var height: Int
)
