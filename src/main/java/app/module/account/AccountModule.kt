package app.module.account

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.module.core.Module
import com.weldeza.bridge.mine.bean.AccountInfo
import org.json.JSONObject

/**
 * The Mine part as the rest of the app sees it: the Mine tab, login and VIP state, the purchase
 * page and the records kept for the user. [com.weldeza.stepcount.mine.channel.MineChannel]
 * serves it.
 */
interface AccountModule : Module {
    /** The Mine tab. */
    fun createFragment(): Fragment

    /** Starts the login SDK (WeChat app id, account config); called after the privacy consent. */
    fun initLoginSdk()

    fun isLoggedIn(): Boolean

    fun openSession(activity: Activity)

    /** Logs in (WeChat) and tells [callback] whether it succeeded. */
    fun checkLogin(activity: Activity, callback: ((Boolean) -> Unit)?)

    fun showCopyDialog(context: Context)

    /** Keeps [s] in today's records. */
    fun recordAddData(context: Context, s: String)

    /** Makes sure there is a signed-in account, logging in when needed; [callback] gets the outcome. */
    fun checkVip(context: Context, callback: ((Boolean) -> Unit)?)

    fun showNewUserDialog(context: Context, onConfirm: () -> Unit, onCancel: () -> Unit)

    fun accountInfo(isForce: Boolean, callBack: ((AccountInfo?) -> Unit)?)

    /** The signed value of [s] for the current account, null without one. */
    fun getUserValue(activity: Context, s: String): String?

    /** The current account record, null without one. */
    fun currentAccount(): Any?

    fun openLoginActivity(context: Context)

    fun getPurchaseActivity(): Class<*>

    fun getPurchaseActivityClass(): Class<*>?

    fun getVipState(): Int

    /** The records by date. */
    fun getPurchaseRecords(context: Context): HashMap<String, List<String>>

    fun getReportJson(): JSONObject

    fun clearCache(context: Context)
}
