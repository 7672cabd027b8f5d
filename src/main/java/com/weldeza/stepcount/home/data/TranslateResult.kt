/*
 * Holds an integer code, a message, a log id and a ResultError payload; TranslateResultSuccess has
 * the same shape but a String payload instead.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class TranslateResult(
    var code: Int,
    var msg: String,
    var logId: String,
    var data: ResultError
) {
    override fun toString(): String { return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + code + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + logId + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + data + ')' }

}
