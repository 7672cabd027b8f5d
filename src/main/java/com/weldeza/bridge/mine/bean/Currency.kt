/*
 * Holds one currency's type code and its integer amount fields, which AccountInfo selects from by
 * type.
 */
package com.weldeza.bridge.mine.bean

import androidx.annotation.Keep
import lib.app.util.codec.StringDecoder

/**
 * 货币类型
 */
@Keep
data class Currency(
    val type: Int,
    val total: Int,
    val grandTotal: Int,
    val useful: Int,
    val frozen: Int
) {

    override fun toString(): String {
        // Interleaves decoded labels with each field in declaration order and ends with a closing
        // parenthesis.
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + type +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + total +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + grandTotal +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + useful +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + frozen + ")"
    }

}
