/*
 * Holds two mutable string fields, a wine name and a country, and is nested as WineResult.result.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class Wine(var wineNameCn: String, var countryCn: String) {
    override fun toString(): String {
        return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + wineNameCn + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + countryCn + ')'
    }
}
