package com.weldeza.stepcount.mine.api

import androidx.annotation.Keep

/** A group of VIP goods under one equity (see [VipRepo.parseGroup]). */
@Keep
data class VipGoodsGroup(
    val equityCode: String,
    val equityName: String,
    val goods: List<VipGoods>
)
