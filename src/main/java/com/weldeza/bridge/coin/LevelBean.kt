package com.weldeza.bridge.coin

import androidx.annotation.Keep

/**
 * 等级数据
 */
@Keep
data class LevelBean(
    val id: Int,
    val name: String,
    val desc: String,
    val url: String
)
