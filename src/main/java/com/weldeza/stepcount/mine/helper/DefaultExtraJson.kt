/*
 * Builds a new JSONObject of device info on each call; if DeviceInfoBuilder throws JSONException,
 * the partly filled object is still returned.
 */
package com.weldeza.stepcount.mine.helper

import app.base.core.privacy.data.DeviceInfoBuilder
import org.json.JSONException
import org.json.JSONObject

object DefaultExtraJson : () -> JSONObject {

    override fun invoke(): JSONObject {
        return JSONObject().apply {
            try {
                DeviceInfoBuilder.fill(this)
            } catch (e: JSONException) {
            }
        }
    }
}
