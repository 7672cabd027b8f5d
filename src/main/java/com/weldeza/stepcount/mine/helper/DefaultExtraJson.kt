package com.weldeza.stepcount.mine.helper

import app.core.base.module.vip.ActivityLauncher
import org.json.JSONException
import org.json.JSONObject

object DefaultExtraJson : () -> JSONObject {

    override fun invoke(): JSONObject {
        return JSONObject().apply {
            try {
                ActivityLauncher.fillDefaults(this)
            } catch (e: JSONException) {
            }
        }
    }
}
