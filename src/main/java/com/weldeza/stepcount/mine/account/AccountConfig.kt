/*
 * Registers two startup hooks: an ApiClient parameter provider that returns a new JSONObject
 * filled by DeviceInfoBuilder, and a ListenerHolder callback that runs
 * VipSyncManager.syncVip(true).
 */
package com.weldeza.stepcount.mine.account

import android.content.Context
import app.crypto.util.ApiClient
import app.base.core.privacy.data.DeviceInfoBuilder
import app.base.core.privacy.vip.VipSyncManager
import app.ui.agreement2.ListenerHolder
import org.json.JSONException
import org.json.JSONObject

object AccountConfig {

    fun init(context: Context) {
        ApiClient.setParamsProvider {
            JSONObject().also { params ->
                try {
                    // A JSONException is swallowed, so the provider still returns the object with
                    // whatever fields were filled before the failure.
                    DeviceInfoBuilder.fill(params)
                } catch (e: JSONException) {
                }
            }
        }

        ListenerHolder.setListener(context, object : ListenerHolder.Callback2 {
            override fun call() {
                VipSyncManager.syncVip(true)
            }
        })
    }
}
