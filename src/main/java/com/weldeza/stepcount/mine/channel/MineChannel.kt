/*
 * Implements the AccountModule contract for the mine section. It registers itself with
 * ModuleRegistry, builds the account SDK, runs login flows that report their outcome through
 * Boolean callbacks, and exposes account, VIP and purchase-screen lookups. Login checks share one
 * rule: an account stored in AccountStore with a non-empty access token counts as logged in.
 * Otherwise a session flow is started and its LoginCallback decides the result. Timestamped
 * strings go into a Room table through recordAddData and come back grouped by timestamp from
 * getPurchaseRecords.
 */
package com.weldeza.stepcount.mine.channel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.result.ResultListActivity
import app.result.IapH5Activity
import app.module.account.AccountModule
import app.util.codec.ByteStringDecoder
import app.module.core.ModuleRegistry
import app.net.util.AuthParamBuilder
import app.login.LoginHelper
import app.sdk.account.core.data.MessageRecord
import app.auth.session.AccountSdk
import app.login.store.AccountStore
import app.login.WxAppRegistry
import app.encoding.lookup.SdkFacade
import app.main.feature.ui.db.Record
import app.core.handler.AccountHolder
import app.base.common.user.VipInfoStore
import app.account.sdk.core.flow.FlowPlugin
import login.root.sdk.flow.core.AccountSdkConfig
import login.root.sdk.flow.core.LoginCallback
import app.account.sdk.core.flow.StringDecoder
import app.account.sdk.core.flow.SdkDelegate
import login.root.sdk.flow.core.SessionBridge
import app.ui.privacy.CopyDialog
import app.shared.common.user.report.ClassUtil
import app.shared.common.user.helper.EventLogger
import com.weldeza.bridge.mine.bean.AccountInfo
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.GetReop
import com.weldeza.stepcount.mine.api.VipGoods
import com.weldeza.stepcount.mine.helper.MemberHelper
import com.weldeza.stepcount.mine.mine.MineFragment
import com.weldeza.stepcount.mine.mine.MineLuckyUserDialog
import com.weldeza.stepcount.mine.mine.MineNewUserDialog
import com.weldeza.stepcount.mine.room.MyRoomDataBase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MineChannel : AccountModule{
    override fun init(context: Context) {
        // Registers under the AccountModule class name, so registry lookups by that key return
        // this instance.
        ModuleRegistry.register(AccountModule::class.java.name, this)
    }

    override fun createFragment(): MineFragment {
        return MineFragment()
    }


    override fun initLoginSdk() {
        // WeChat registration runs outside the try, so a failure here reaches the caller. Any
        // exception while building the SDK below is swallowed, and build is then skipped.
        WxAppRegistry.register(SdkFacade.context, PasteManager.wechatId)
        try {
            val builder = AccountSdk.getBuilder(SdkFacade.context)
            builder.setConfig(loginConfig)
            builder.setStringDecoder(shareListener)
            // The delegate and the plugin add no behaviour, so state reports are discarded.
            builder.setDelegate(object : SdkDelegate {
                override fun report(state: Int, extras: Bundle?) {
                }
            })
            builder.setPlugin(object : FlowPlugin() {

            })
            builder.build()
        } catch (e: Exception) {
        }
    }

    override fun isLoggedIn(): Boolean {
        return AccountStore.isLoggedIn()
    }

    override fun openSession(activity: Activity) {
        // Starts the session flow with type 11, a value also listed in loginConfig's supported
        // types. No callback is passed, so the result is not reported back.
        SessionBridge.Factory.create(activity, 11).start(null)
    }

    override fun checkLogin(activity: Activity, callback: ((Boolean) -> Unit)?) {
        activity?.let { it ->
            LoginHelper(it).login(object : LoginCallback{
                override fun onPreLogin(code: Int) {
                }

                override fun onPrePrepare(code: Int) {
                }

                override fun onPrepareFinish() {
                }

                override fun onLoginSuccess(account: MessageRecord?) {
                    // Tracking happens before the caller is told of success; failure is passed on
                    // without tracking.
                    EventLogger.getInstance().track()
                    callback?.invoke(true)
                }

                override fun onLoginFailed(code: Int, msg: String?) {
                    callback?.invoke(false)
                }

            })
        }
    }

    override fun showCopyDialog(context: Context) {
        CopyDialog(context).show();
    }

    override fun recordAddData(context: Context, s: String) {
        runCatching {
            // Formats the current time with a decoded pattern and time zone. The resulting string
            // is the record's key, so records with equal formatted times share a key in
            // getPurchaseRecords.
            val df = SimpleDateFormat(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), Locale.CHINA)
            df.timeZone = TimeZone.getTimeZone(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val dateStr = df.format(Date(System.currentTimeMillis()))
            val record = Record(dateStr, s)
            // The insert runs on a GlobalScope coroutine, so this returns before the row is
            // written. An exception from the insert is raised inside the coroutine, not caught by
            // the surrounding runCatching.
            GlobalScope.launch {
                MyRoomDataBase.getDatabase(context).recordDao().insert(record)
            }
        }
    }

    override fun checkVip(context: Context, callback: ((Boolean) -> Unit)?) {
        try {
            val account = AccountStore.get(context)
            // A stored account with a non-empty access token counts as logged in without any flow.
            // Here the callback runs before tracking, the reverse of the flow's success path.
            if (account != null && account.accessToken.length > 0 ){
                callback?.invoke(true)
                EventLogger.getInstance().track()
                return
            }
            // Otherwise the session flow of type 11 decides: success tracks and answers true,
            // failure answers false.
            SessionBridge.Factory.create(context, 11).start(object : LoginCallback{
                override fun onPreLogin(code: Int) {
                }

                override fun onPrePrepare(code: Int) {
                }

                override fun onPrepareFinish() {
                }

                override fun onLoginSuccess(account: MessageRecord?) {
                    EventLogger.getInstance().track()
                    callback?.invoke(true)
                }

                override fun onLoginFailed(code: Int, msg: String?) {
                    callback?.invoke(false)
                }

            })
        }catch (e: Exception){
            // Any exception while reading the account or starting the flow answers false.
            callback?.invoke(false)
        }
    }

    override fun showNewUserDialog(
        context: Context,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        MineNewUserDialog(context, onConfirm, onCancel).show()
    }

    override fun accountInfo(isForce: Boolean, callBack: ((AccountInfo?) -> Unit)?) {
        // Logs in first if needed, then hands out the cached account info
        checkVip(SdkFacade.context){
            // After a successful check, the callback fires only when AccountHolder already holds
            // info and isForce is false; otherwise no callback is made. A failed check answers
            // null.
            if (it) {
                if (AccountHolder.accountInfo != null && !isForce) {
                    callBack?.invoke(AccountHolder.accountInfo)
                }
            }else {
                callBack?.invoke(null)
            }

        }
    }

    /**
     * Configuration handed to the SDK builder in initLoginSdk. The channel id and device id
     * getters turn exceptions into null.
     */
    val loginConfig = object : AccountSdkConfig {

        override fun getAppId(): String = PasteManager.appId

        override fun getChannelId(): String? = try {
            SdkFacade.channelId2
        } catch (e: Exception) {
            null
        }

        override fun isDebug(): Boolean = false

            // Builds the host by placing PasteManager.hostName between two decoded fragments.
            override fun getHost(): String {
                return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + PasteManager.hostName + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf());
            }

        override fun getVersion(): String = SdkFacade.versionName

        override fun getExtras(): Bundle = Bundle()

        override fun getDeviceId(): String? = try {
            SdkFacade.versionName
        } catch (e: Exception) {
            null
        }

        override fun getSign(): String? = null

        override fun getSupportedTypes(): IntArray = intArrayOf(9, 11, 8)
    }

    override fun getUserValue(
        activity: Context,
        s: String
    ): String? {
        return try {
            val account: MessageRecord? = AccountStore.get(activity)
            // Builds an auth parameter string from the stored account and the key s. Returns null
            // when no account is stored or any step throws.
            account?.let { AuthParamBuilder.build(activity, it, s) }
        } catch (e: Exception) {
            null
        }
    }

    override fun currentAccount(): MessageRecord? {
        return try {
            // Uses the application context, so it can be called without an Activity; exceptions
            // become null.
            AccountStore.get(SdkFacade.appContext)
        }catch (e:Exception) {
            null
        }
    }

    override fun openLoginActivity(context: Context) {
        context.startActivity(Intent(context, ResultListActivity::class.java))
    }

    override fun getPurchaseActivity(): Class<*> {
        return IapH5Activity::class.java
    }

    override fun getPurchaseActivityClass(): Class<*>? {
        // Returns the same class as getPurchaseActivity, so it never returns null despite the
        // nullable type.
        return IapH5Activity::class.java
    }

    override fun getVipState(): Int {
        return VipInfoStore.getVipStatus()
    }


    /**
     * Groups stored records by their time string into lists of record text, keeping stored order.
     * For example, records (t1,a), (t2,b), (t1,c) give {t1:[a,c], t2:[b]}. An exception leaves the
     * map with whatever was filled so far, possibly empty.
     */
    override fun getPurchaseRecords(context: Context): HashMap<String, List<String>> {
        val hashMap: HashMap<String , List<String>> = HashMap()
        runCatching {
            // The DAO is read on the calling thread, unlike the insert in recordAddData.
            val checkDataList = MyRoomDataBase.getDatabase(context).recordDao().getAll()
            val allDate: MutableList<String> = mutableListOf()
            for (record in checkDataList) {
                // Collects each distinct time once, in first-seen order, so every key below has at
                // least one record.
                if (!allDate.contains(record.time)) {
                    allDate.add(record.time)
                }
            }
            for (date in allDate) {
                val recordList = arrayListOf<String>()
                // Splits all records into those matching this date (key true) and the rest; only
                // the true group is used.
                val groupMap = checkDataList.groupBy { it.time == date }
                for (entry in groupMap) {
                    if (entry.key) {//对应日期
                        for (entry in entry.value) {
                            recordList.add(entry.record)
                            // Assigns the same list on each iteration, so the map ends up holding
                            // the full list for the date.
                            hashMap[date] = recordList
                        }
                    }
                }
            }
        }
        return hashMap;
    }

    override fun getReportJson(): JSONObject {
        return ClassUtil.buildReport()
    }

    override fun clearCache(context: Context) {
        GetReop(context).getHas()
    }


    /**
     * Error callback for the SDK. It ignores every error, so API failures produce no reaction
     * here.
     */
    val shareListener = object : StringDecoder {
        @SuppressLint("WrongConstant")
        override fun onApiError(context: Context, closeType: Int, message: String?) {

        }
    }


    /**
     * Callable on a goods list: picks the first entry whose payMode equals a decoded value and, if
     * one exists, shows MineLuckyUserDialog for it.
     */
    private class ShowPurchaseTryDialog1(private val context: Context, private val memberHelper:MemberHelper) : (List<VipGoods>) -> Unit {

        override fun invoke(list: List<VipGoods>) {
            val goods = list.firstOrNull { it.extra?.payMode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())  }
            goods?.let {
                MineLuckyUserDialog(context, it, {
                    // Confirming buys that goods through MemberHelper; the decoded string must
                    // parse as an Int, or toInt throws NumberFormatException. Cancelling does
                    // nothing.
                    memberHelper.buy(context, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).toInt(), goods.goodsId)
                },{

                }, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())).show()
            }
        }
    }


}
