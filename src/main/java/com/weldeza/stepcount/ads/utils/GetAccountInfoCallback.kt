/*
 * Turns an account-info result into a string for the wrapped callback: the supaNo if present,
 * otherwise MiitHelper's OAID.
 */
package com.weldeza.stepcount.ads.utils

import com.weldeza.bridge.mine.bean.AccountInfo
import org.bun.mittmdid.help.MiitHelper

internal class GetAccountInfoCallback(
    private val callback: ((String) -> Unit)?
) : (AccountInfo?) -> Unit {
    override fun invoke(accountInfo: AccountInfo?) {
        callback?.invoke(accountInfo?.supaNo ?: MiitHelper.getOAID())
    }
}
