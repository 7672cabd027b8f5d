/*
 * Wraps one nullable words string; toString puts a decoded label before it and appends ')'.
 */
package com.weldeza.stepcount.home.data

import app.util.codec.ByteStringDecoder

data class WordsResult(val words: String?) {
  override fun toString(): String {
    return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + words + ")"
  }
}
