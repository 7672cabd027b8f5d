package com.weldeza.stepcount.home.data

/**
 * 标签
 */
data class Multi (
    var score: Float,
    var name: String,
    var location: Location,
    var probability: Float
)
