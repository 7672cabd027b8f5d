package com.weldeza.bridge.coin

import androidx.annotation.Keep

/**
 * 奖励展示数据、原子数据定义
 */
@Keep
 data class IncentContentsItemBean(

        val total: Int,
        val expire: Int,
        val incentType: Int,
        val value: Int,
        val status: Int


)
