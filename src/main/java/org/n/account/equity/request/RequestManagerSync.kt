/*
 * Each call returns a new JSONObject filled with device info; a JSONException is printed rather
 * than thrown.
 */
package org.n.account.equity.request

import app.device2.DeviceInfo
import org.json.JSONException
import org.json.JSONObject

val createNetBaseInfo: () -> JSONObject = {
    val jsonObject = JSONObject()
    try {
        DeviceInfo.INSTANCE.putInfo(jsonObject)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    jsonObject
}
