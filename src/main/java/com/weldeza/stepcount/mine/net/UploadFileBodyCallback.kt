/*
 * Relays upload progress for one file to an optional listener, tagged with the file path. Unlike
 * the callback that takes the path first, its debug log omits the path and the counts.
 */
package com.weldeza.stepcount.mine.net

import android.util.Log
import app.util.codec.ByteStringDecoder
import app.crypto.util.ApiClient
import app.crypto.util.ProgressCallback

class UploadFileBodyCallback(
    private val progressListener: ProgressCallback?,
    private val filePath: String
) : (Long, Long) -> Unit {
    override fun invoke(currentLength: Long, totalLength: Long) {
        if (ApiClient.isDebug()) {
            Log.d(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        progressListener?.onProgress(filePath, currentLength, totalLength)
    }
}
