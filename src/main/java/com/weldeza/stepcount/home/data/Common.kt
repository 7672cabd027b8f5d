package com.weldeza.stepcount.home.data

/**
 * 返回的信息
 */
data class Common (
    var score: Float,
    var root: String = "",
    var keyword: String,
    var wineNameCn: String = ""
)
