/*
 * Holds display and pricing extras for a goods item as a Parcelable value.
 */
package com.weldeza.stepcount.mine.api

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Only position and minorTitle are non-null; every field, prices included, is a String.
 */
@Parcelize
@Keep
data class GoodsExtra(
    val position: String,
    val tag: String?,
    val bottom: String?,
    val unitPrice: String?,
    val newUnitPrice: String?,
    val underLine: String?,
    val leftPrice: String?,
    val rightPrice: String?,
    val unitSuffix: String?,
    val isHidden: String?,
    val payMode: String?,
    val bindGoodsId: String?,
    val everyPrice: String?,
    val oriPriceDesc: String?,
    val minorTitle: String
):Parcelable
