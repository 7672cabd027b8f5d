/*
 * Holds a score, a name and a nested ResultInfo, all mutable.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class SingleCommon(var score: Float, var name: String, var baike_info: ResultInfo) {
    override fun toString(): String {
        // The nested baike_info is appended through ResultInfo.toString, so its output sits inside
        // this one.
        return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + score + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + name + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + baike_info + ')'
    }
}
