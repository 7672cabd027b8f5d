/*
 * Wraps a log id and an integer result_num around one Wine, whose toString output is embedded in
 * this one's.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class WineResult(var log_id: Long, var result_num: Int, var result: Wine) {
    override fun toString(): String {
        return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + log_id + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + result_num + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + result + ')'
    }
}
