/*
 * Writes the caller's code and the integer 1 into the given JSON object under decoded keys, then
 * adds the configured app id, matching CheckEquityResult1 except for the code value.
 */
package org.n.account.equity.impl

import app.auth.session.AccountSdk
import app.util.codec.ByteStringDecoder
import org.json.JSONException
import org.json.JSONObject

// Fills in the request parameters with the code to redeem, then the app id.
class RedeemCodeResult1(private val code: String) : (JSONObject) -> Unit {
    override fun invoke(jsonObject: JSONObject) {
        try {
            jsonObject.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
            jsonObject.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
        } catch (e: JSONException) {
            e.printStackTrace()
            // If either put fails, the method returns before the app id is added.
            return
        }
        try {
            jsonObject.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), AccountSdk.getConfig().appId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
