/*
 * Pairs a nullable log id with a nullable ReSignResultSection result; toString renders a missing
 * one as the text null.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class SignResultEntity(
    val log_id: Long?,
    val result: ReSignResultSection?
) {
    override fun toString(): String {
        return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + log_id + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + result + ')'
    }

}
