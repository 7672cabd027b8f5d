/*
 * Carries five mutable string fields: input, source and target language, package name and app id.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

/**
 * Every field defaults to empty, so TranslateParam() builds with no arguments and fields can be
 * set afterwards.
 */
data class TranslateParam(
    var input: String = "",
    var sourceLanguage: String = "",
    var targetLanguage: String = "",
    var packageName: String = "",
    var appId: String = ""
) {
    override fun toString(): String { return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + input + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + sourceLanguage + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + targetLanguage + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + packageName + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + appId + ')' }

}
