/*
 * Wraps a parsed response in a RedeemCodeBean holding its integer code, its message and its raw
 * data entry, with logId left at its default; any input that is not a JSONObject returns null.
 */
package org.n.account.equity.impl

import app.util.codec.ByteStringDecoder
import org.json.JSONObject
import org.n.account.equity.model.RedeemCodeBean

object RedeemCodeResult2 : (Any) -> RedeemCodeBean? {
    override fun invoke(any: Any): RedeemCodeBean? {
        if (any is JSONObject) {
            val code = any.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val message = any.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val data = any.opt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return RedeemCodeBean(code, message = message, data = data)
        }
        return null
    }
}
