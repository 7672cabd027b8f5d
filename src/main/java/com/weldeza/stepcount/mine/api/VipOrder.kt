package com.weldeza.stepcount.mine.api

import androidx.annotation.Keep

/** An order of the user's order history (see [VipRepo.parseOrder]); prices in cents. */
@Keep
data class VipOrder(
    val agencyManage: String,
    val channelOrderId: String,
    val channelId: Int,
    val formBuyPrice: Long,
    val formPrice: Long,
    val money: Long,
    val orderId: String,
    val serverOrderId: String,
    val status: String
) {
    /** What the order cost the user: the money paid, in cents. */
    val price: Long get() = money
}
