/*
 * Holds a user's account fields and wallet list, picks single currencies out of that list by
 * numeric type code, and reports whether an open ID is present.
 */
package com.weldeza.bridge.mine.bean

import androidx.annotation.Keep
import lib.app.util.codec.StringDecoder

@Keep
data class AccountInfo(
    val uid: String?,
    val supaNo: String?,
    val nickName: String?,
    val mobile: String?,
    val openId: String?,
    val upic: String?,
    val isCheat: Boolean,
    val currencies: List<Currency>?
) {

    fun getBalance(): Currency? {
        // Returns the first entry with type 3, or null when the list is null or has no such entry.
        return currencies?.firstOrNull { it.type == 3 }
    }

    fun getGold(): Currency? {
        return currencies?.firstOrNull { it.type == 1 }
    }

    fun isBindWechat(): Boolean {
        // Null and empty open IDs both count as not bound.
        return !openId.isNullOrEmpty()
    }

    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + uid +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + supaNo +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + nickName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mobile +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + openId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + upic +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + isCheat +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currencies + ")"
    }

}
