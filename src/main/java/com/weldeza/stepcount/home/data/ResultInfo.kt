/*
 * Holds one mutable text description, nested inside SingleCommon as its baike_info value.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class ResultInfo(
    var description: String
) {
    override fun toString(): String { return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + description + ')' }

}
