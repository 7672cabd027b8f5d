package com.weldeza.stepcount.mine.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/** A VIP product of the goods list the VIP server sends (see [VipRepo.parseGoods]). */
@Parcelize
@Keep
data class VipGoods(
    val goodsId: String,
    val goodsName: String,
    val price: String,
    val oriPrice: String,
    val equityCode: String,
    val equityName: String,
    /** How many days (or units of [equityDurationType]) the membership lasts. */
    val days: Int,
    val equityDurationType: Int,
    val egList: List<String>,
    val rightList: List<String>,
    val extra: GoodsExtra?,
    val currency: String,
    val icon: String,
    /** 1 for a trial product. */
    val isTrial: Int,
    val remark: String
) : Parcelable
