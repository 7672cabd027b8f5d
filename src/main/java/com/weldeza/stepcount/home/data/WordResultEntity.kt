/*
 * Carries a result record of an id, a list of WordsResult entries, their count and a language
 * value, all nullable.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class WordResultEntity(val log_id: Long?,
                            val words_result: List<WordsResult?>?,
                            val words_result_num: Int?,
                            val language: Int?
) {
  override fun toString(): String {
    // Each decoded label comes before its field, so a null field prints as the text null.
    return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + log_id +
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + words_result +
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + words_result_num +
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + language + ")"
  }
}
