/*
 * Receives byte progress for one file as a (Long, Long) function. In debug builds it logs the path
 * and both counts, then passes them to the listener, tagged with the file path.
 */
package com.weldeza.stepcount.mine.net

import android.util.Log
import app.util.codec.ByteStringDecoder
import app.crypto.util.ApiClient
import app.crypto.util.ProgressCallback

class TricksServiceBodyCallback(
    private val filePath: String,
    private val progressListener: ProgressCallback?
) : (Long, Long) -> Unit {
    override fun invoke(currentLength: Long, totalLength: Long) {
        if (ApiClient.isDebug()) {
            Log.d(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + filePath + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentLength + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + totalLength)
        }
        // Does nothing when no listener was given.
        progressListener?.onProgress(filePath, currentLength, totalLength)
    }
}
