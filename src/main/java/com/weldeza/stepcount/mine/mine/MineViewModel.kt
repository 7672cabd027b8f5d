/*
 * Holds WeChat binding state for observers and sets it after the account module's login check
 * succeeds.
 */
package com.weldeza.stepcount.mine.mine

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.module.account.AccountModule
import app.module.core.ServiceLocator
import com.weldeza.common_data.viewmodel.BaseViewModel
import app.login.store.AccountStore

class MineViewModel : BaseViewModel() {
    //微信绑定状态
    val wechatBound = MutableLiveData<Boolean>()

    fun bindWechat(activity: Activity) {
        // Only a result of exactly true requests a token and posts true; false or null leaves
        // wechatBound unchanged. setValue must run on the main thread.
        ServiceLocator.get(AccountModule::class.java).checkLogin(activity) { succeed ->
            if (succeed == true) {
                AccountStore.requestToken(activity, null)
                wechatBound.setValue(true)
            }
        }
    }
}
