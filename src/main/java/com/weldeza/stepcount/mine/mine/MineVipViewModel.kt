/*
 * Drives a VIP purchase screen: it loads the goods list and order history through VipRepo on the
 * IO dispatcher, publishes results through LiveData fields, starts WeChat Pay or Alipay payments
 * and then confirms membership through checkRights. Payment success and failed rights checks both
 * post messages to a main-looper MessageHandler, which calls checkRights again after a delay, so
 * confirmation keeps polling until the server reports status 1 or the retry budget runs out.
 * goodsList is filled by loadGoodsList and read by cycleGoods, getGoodsById, hasPayMode,
 * getBindGoodsId and buy, so those find no goods before a load succeeds.
 */
package com.weldeza.stepcount.mine.mine

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.core.codec.StringDecoder
import app.base.core.privacy.data.DeviceInfoBuilder
import app.base.core.privacy.data.VipInfo
import app.ui.agreement2.OneKeyLogin
import app.crypto.util.ApiClient
import app.crypto.util.HttpClientHolder
import app.crypto.util.ListHolder
import app.toast.ToastHelper
import app.encoding.lookup.SdkFacade
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.common_data.viewmodel.BaseViewModel
import com.weldeza.stepcount.mine.R
import com.weldeza.stepcount.mine.api.VipGoods
import com.weldeza.stepcount.mine.api.VipGoodsGroup
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.api.VipRepo
import com.weldeza.stepcount.mine.net.DataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import pay.AlipayHelper
import pay.PayCallback
import pay.PayListener
import pay.WechatPayHelper
import pay.WechatPayRes

class MineVipViewModel : BaseViewModel() {
    /**
     * Index into the 10s/30s/60s delay ladder used by scheduleRetry; buy and a successful rights
     * check reset it to 0.
     */
    private var retryCount = 0
    private lateinit var handler: MessageHandler
    /**
     * Counts 2000 messages handled by MessageHandler; goods are reloaded only once it exceeds
     * five.
     */
    private var loadRetries = 0
    private var orderList: List<VipOrder>? = null
    /**
     * Every item of the first group from the last successful load, hidden entries included; null
     * until loadGoodsList succeeds.
     */
    private var goodsList: List<VipGoods>? = null
    /**
     * Only applyVipInfo sets this, and only to true; once it is set, buy refuses every purchase.
     */
    var isLifetime = false
    val vipSuccess = MutableLiveData<Boolean?>()
    val errorMessage = MutableLiveData<String?>()
    val vipRefreshed = MutableLiveData<Boolean?>()
    val goodsLoadFailed = MutableLiveData<Boolean?>()
    val goodsListData = MutableLiveData<List<VipGoods?>?>()
    val orderListData = MutableLiveData<List<VipOrder>?>()
    val loadFailed = MutableLiveData<Boolean?>()

    init {
        // Each parameter object is a fresh JSONObject filled with device info; a JSONException is
        // swallowed, so the object is returned as far as it was filled.
        ApiClient.setParamsProvider {
            val json = JSONObject()
            try {
                DeviceInfoBuilder.fill(json)
            } catch (e : JSONException){}
            json
        }
        // The WeChat Pay success path queues a rights check with arg2 1, which MessageHandler maps
        // to checkRights(true).
        WechatPayHelper.INSTANCE.setListener(object : PayListener {
            override fun onSuccess() {
                OneKeyLogin.INSTANCE.setPrivacyBypass(true)
                val message = Message.obtain()
                message.arg1 = 1000
                message.arg2 = 1
                handler.sendMessage(message)
                vipRefreshed.setValue(true)
            }

            override fun onFailure(s: String?) {
                errorMessage.setValue(s)
            }
        })
        // Assigned after the listener is registered; the listener and scheduleRetry both
        // dereference it, so it must exist before any payment callback or retry runs.
        handler = MessageHandler(Looper.getMainLooper())
    }

    /**
     * Scans every loaded item and keeps the last one that has the matching pay mode and a
     * non-empty bind goods id, so if two items qualify the later one wins; null when goods are not
     * loaded or none match.
     */
    val cycleGoods: VipGoods?
        get() {
            val goods = goodsList
            if (goods != null) {
                var aGoodsList: VipGoods? = null
                for (key in goods) {
                    val hasMode = hasPayMode(key.goodsId)
                    var bindGoodId: String? = null
                    if (hasMode) {
                        bindGoodId = getBindGoodsId(key.goodsId)
                    }
                    val hasBindGood = hasMode && bindGoodId != null && bindGoodId.length > 0
                    if (hasBindGood) {
                        aGoodsList = key
                    }
                }
                return aGoodsList
            }
            return null
        }

    fun getOrderList(page: Int) {
        viewModelScope.launch {
            try {
                // Requests a fixed page size of 30; a null result and any exception both end with
                // loadFailed set to true.
                val list: ListHolder<VipOrder>? = withContext<ListHolder<VipOrder>?>(Dispatchers.IO) {
                    val data = VipRepo.loadOrderList(page, 30)
                    data
                }
                if (list == null) {
                    loadFailed.setValue(true)
                    return@launch
                } else {
                    orderListData.setValue(list.list)
                    // Holds only the latest page; each call replaces it rather than appending.
                    orderList = list.list
                }
            } catch (e: DataException) {
                e.printStackTrace()
                loadFailed.setValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
                loadFailed.setValue(true)
            }
        }
    }

    fun buy(ctx: Context, payChannel: Int, goodId: String) {
        if (isLifetime) {
            ToastHelper.show(ctx, ctx.getString(R.string.buy_not_available))
            return
        }
        // A bound purchase needs both the pay mode match and a bind goods id; when either is
        // absent, an empty string is sent as the bind id.
        val isCycleGood = hasPayMode(goodId)
        var mCycleGoodId: String? = null
        if (isCycleGood) {
            mCycleGoodId = getBindGoodsId(goodId)
        }
        if (isCycleGood && mCycleGoodId != null && mCycleGoodId.length > 0) {
        }

        viewModelScope.launch {
            try {
                if (!HttpClientHolder.isNetworkAvailable(ctx)) {
                    ToastHelper.show(ctx, ctx.getString(R.string.buy_not_available))
                    return@launch
                }
                // Starting a purchase restarts the rights retry ladder at its first 10-second
                // delay.
                retryCount = 0

                val str: String? = withContext<String?>(Dispatchers.IO) {
                    val result = VipRepo.buy(
                        goodId, payChannel.toString(), isCycleGood, mCycleGoodId ?: ""
                    )
                    result
                }

                // A null or empty order string means no payable order came back.
                if (str == null || str.length == 0) {
                    ToastHelper.show(ctx, ctx.getString(R.string.pay_failed))
                    goodsLoadFailed.setValue(true)
                    return@launch
                }

                // Channel 43 goes to WeChat Pay with the order string passed as a payment field;
                // every other channel goes to Alipay, which needs an Activity.
                if (payChannel == 43) {
                    WechatPayHelper.INSTANCE.pay(
                        ctx, WechatPayRes(
                            PasteManager.getWechatId(),
                            PasteManager.getWechatSecret(),
                            PasteManager.getWechatPartnerId(),
                            str, "", "", "", "", "", ""
                        ), object : PayCallback {
                            // When the payment app is missing, a toast is shown and
                            // goodsLoadFailed is raised.
                            override fun onNotInstalled() {
                                val context = SdkFacade.getContext()
                                val text = String.format(
                                    SdkFacade.getContext().getString(R.string.pay_success_format),
                                    SdkFacade.getContext().getString(R.string.vip_title)
                                )
                                ToastHelper.show(context, text)
                                goodsLoadFailed.setValue(true)
                            }

                            override fun onError() {
                                goodsLoadFailed.setValue(true)
                            }
                        })
                    return@launch
                }

                val activity = ctx as? Activity
                if (activity == null) {
                    goodsLoadFailed.setValue(true)
                    return@launch
                }

                // Alipay success mirrors the WeChat path but posts arg2 2, so the follow-up check
                // runs as checkRights(false); failure text is forwarded to errorMessage.
                AlipayHelper.INSTANCE.pay(activity, str, {
                    OneKeyLogin.INSTANCE.setPrivacyBypass(true)
                    val message = Message.obtain()
                    message.arg1 = 1000
                    message.arg2 = 2
                    handler.sendMessage(message)
                    vipRefreshed.setValue(true)
                }, { error -> errorMessage.setValue(error) }, {})
            } catch (e: Exception) {
                // An exception anywhere in the purchase flow, including the network check or the
                // repo call, ends in a generic payment-failed toast with no LiveData change.
                ToastHelper.show(
                    SdkFacade.getContext(),
                    SdkFacade.getContext().getString(R.string.pay_failed)
                )
            }
        }
    }

    fun applyVipInfo(vipInfo: VipInfo?) {
        // vipInfo must be non-null or the !! throws. The threshold is 315,360,000,000 ms: an
        // expiry 12 years ahead sets isLifetime, one 5 years ahead leaves it unchanged.
        var flag = 0
        val key: String?
        // An expiry more than ten years ahead counts as a lifetime membership
        if (vipInfo!!.expireTime - System.currentTimeMillis() > 10L * 365 * 24 * 60 * 60 * 1000) {
            flag = 1
            this.isLifetime = true
            key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        val map = HashMap<String?, Int?>()
        map.put(key, flag)
    }

    /**
     * Fetches rights on the IO dispatcher; a thrown error becomes null, and null or any status
     * other than 1 schedules a delayed retry. isNeedJump is only passed on into the retry message.
     */
    fun checkRights(isNeedJump: Boolean) {
        viewModelScope.launch {
            try {
                val rights = try {
                    withContext(Dispatchers.IO) {
                        VipRepo.hasRightAndInterests()
                    }
                } catch (e: Exception) {
                    null
                }
                if (rights != null && rights.status == 1) {
                    applyVipInfo(rights)
                    // Success posts no further message, and the ladder reset lets a later failure
                    // start again at 10 seconds.
                    vipSuccess.setValue(true)
                    retryCount = 0
                } else {
                    scheduleRetry(isNeedJump)
                }
            } catch (e: Exception) {
                scheduleRetry(isNeedJump)
            }
        }
    }

    /**
     * Exact match on goodsId, returning the first hit; null before goods load.
     */
    fun getGoodsById(goodsId: String): VipGoods? {
        val goods = goodsList ?: return null
        var aGoodsList: VipGoods? = null
        for (key in goods) {
            if (key.goodsId == goodsId) {
                aGoodsList = key
                break
            }
        }
        return aGoodsList
    }

    /**
     * Delays are 10s, 30s and 60s for retryCount 0, 1 and 2. On the fourth consecutive failure
     * nothing is sent and the count drops to 0, so polling stops until another failed check starts
     * the ladder again. needRift becomes arg2 1 or 2, which MessageHandler turns back into the
     * same boolean.
     */
    fun scheduleRetry(needRift: Boolean) {
        val message = Message.obtain()
        message.arg1 = 1000
        message.arg2 = if (needRift) 1 else 2
        if (this.retryCount == 0) {
            handler.sendMessageDelayed(message, 10000)
            this.retryCount++
        } else if (this.retryCount == 1) {
            handler.sendMessageDelayed(message, 30000)
            this.retryCount++
        } else if (this.retryCount == 2) {
            handler.sendMessageDelayed(message, 60000)
            this.retryCount++
        } else {
            this.retryCount = 0
        }
    }

    /**
     * True only when an item with this id exists and its extra pay mode equals the decoded
     * constant; a null extra never matches.
     */
    fun hasPayMode(goodsId: String?): Boolean {
        val goods = goodsList ?: return false
        for (key in goods) {
            if (key.goodsId == goodsId) {
                val extra = key.extra
                if (extra?.payMode == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the bind id of the first item with this id that has an extra. No goods, no match or
     * a null bind id each give an empty string, so callers check for emptiness.
     */
    fun getBindGoodsId(goodsId: String?): String {
        val goods = goodsList
        if (goods == null) {
            return ""
        }

        for (key in goods) {
            if (key.goodsId == goodsId) {
                val extra = key.extra
                if (extra != null) {
                    return extra.bindGoodsId ?: ""
                }
            }
        }
        return ""
    }

    /**
     * Only the first group is used; a repo exception is swallowed and handled like an empty
     * result, which raises goodsLoadFailed.
     */
    fun loadGoodsList() {
        viewModelScope.launch {
            try {
                var list: List<VipGoodsGroup>? = null
                try {
                    list = withContext<List<VipGoodsGroup>>(Dispatchers.IO) {
                        val groups = VipRepo.loadGoodList()
                        groups
                    }
                } catch (_: Exception) {
                }
                if (list == null || list.isEmpty() || list[0].goods.isEmpty()) {
                    goodsLoadFailed.setValue(true)
                    return@launch
                } else {
                    // goodsList keeps every item of the group, so lookups by id still find entries
                    // left out of the displayed list.
                    goodsList = list[0].goods
                    val arr: MutableList<VipGoods> = ArrayList<VipGoods>()
                    for (key in list[0].goods) {
                        val extra = key.extra
                        // Only items whose extra isHidden equals the decoded constant are
                        // published; items with a null extra are left out.
                        if (extra?.isHidden == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                            arr.add(key)
                        }
                    }
                    goodsListData.setValue(arr)
                }
            } catch (_: Exception) {
                goodsLoadFailed.setValue(true)
            }
        }
    }

    /**
     * Dispatches on arg1. 1000 reruns checkRights, with arg2 1 meaning true and 2 meaning false.
     * 2000 reloads goods only after loadRetries passes five: the first six such messages just
     * count, and each one after that triggers a reload.
     */
    internal inner class MessageHandler(looper: Looper?) : Handler(looper!!) {
        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.arg1 == 1000) {
                if (msg.arg2 == 1) {
                    checkRights(true)
                } else if (msg.arg2 == 2) {
                    checkRights(false)
                }
            } else if (msg.arg1 == 2000) {
                if (loadRetries > 5) {
                    loadGoodsList()
                } else {
                    loadRetries++
                }
            }
        }
    }

    companion object
}
