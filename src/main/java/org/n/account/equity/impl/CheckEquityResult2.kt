/*
 * Maps a parsed response to a CrashReporter that carries its integer code and message, plus a
 * ContextProvider holding the user id from the nested data object. The other constructor arguments
 * are fixed empties and zeros.
 */
package org.n.account.equity.impl

import app.auth.session.context.crash.ContextProvider
import app.auth.session.context.crash.CrashReporter
import app.util.codec.ByteStringDecoder
import org.json.JSONObject

// Parses the response; yields null unless it and its data part are JSON objects.
object CheckEquityResult2 : (Any) -> CrashReporter? {
    override fun invoke(any: Any): CrashReporter? {
        if (any is JSONObject) {
            // optInt and optString do not throw: a missing key gives 0 or an empty string instead.
            val code = any.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val message = any.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val data = any.opt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (data != null && data is JSONObject) {
                val userId = data.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return CrashReporter(
                    code,
                    ContextProvider(0, userId, "", 0L),
                    "",
                    message
                )
            }
        }
        return null
    }
}
