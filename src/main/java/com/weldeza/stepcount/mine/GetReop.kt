/*
 * Drives a membership purchase flow. loadData fetches goods groups off the main thread,
 * pickVipGoods picks an entry whose extra has a matching pay mode and a non-empty bind id, and
 * showRetainDialog offers it to the user. A click goes through onGoodsClick, either to an
 * agreement dialog or straight to buy. buy requests an order from VipRepo and hands it to one of
 * two payment helpers. A success on the AlipayHelper path closes the shared dialog and calls
 * getHas, which posts true to liveData when the status is 1.
 */
package com.weldeza.stepcount.mine

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import shared.cache.prefetch.EventLogger
import app.toast.NetworkUtils
import app.base.core.privacy.data.VipInfo
import app.encoding.lookup.SdkFacade
import app.toast.ToastHelper
import app.ui.agreement2.OneKeyLogin
import app.util.codec.ByteStringDecoder
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.api.VipGoods
import com.weldeza.stepcount.mine.api.VipRepo
import com.weldeza.stepcount.mine.mine.MineLuckyUserNewDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pay.AlipayHelper
import pay.PayCallback
import pay.WechatPayHelper
import pay.WechatPayRes

class GetReop(val context: Context) {


    /**
     * Scans the whole list and keeps the last qualifying entry, not the first: if entries two and
     * four both qualify, entry four is returned. A null or empty list gives null.
     */
    fun pickVipGoods(list: List<VipGoods>?): VipGoods? {
        var hasPayMode: VipGoods? = null
        list?.forEach {
            val canBuy = hasPayModeGoods(it?.goodsId, list)
            val cycleId = if (canBuy) bindGoodsId(it?.goodsId,list) else null
            if (canBuy && cycleId?.isNotEmpty() == true) {
                hasPayMode = it
            }
        }
        return hasPayMode

    }

    /**
     * Returns the bindGoodsId of the first entry whose goodsId matches and whose extra is
     * non-null. A matching entry without extra is skipped, so a later duplicate id can still
     * answer. A null bind id, no match or a null list all yield an empty string.
     */
    fun bindGoodsId(goodsId: String?,list: List<VipGoods>?): String {
        list?.forEach {
            if (it.goodsId == goodsId) {
                val extra = it.extra
                if (extra != null) {
                    return extra.bindGoodsId.orEmpty()
                }
            }
        }
        return ""
    }

    /**
     * The query runs on the IO dispatcher and any exception is swallowed, so a failure leaves
     * liveData untouched, as does any status other than 1.
     */
    fun getHas(){
        GlobalScope.launch {
            try {
                val vipInfo = withContext(Dispatchers.IO) {
                    VipRepo.hasRightAndInterests()
                }
                if (vipInfo?.status == 1) {
                    recordExpiry(vipInfo)
                    liveData.value = true
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * The cycle goods id is computed before the coroutine starts. It is sent only when
     * hasPayModeGoods matches; otherwise an empty string is sent.
     */
    fun buy(ctx: Context, payChannel: Int, goodId: String?, goodsList: List<VipGoods>?) {
        val canBuy = hasPayModeGoods(goodId, goodsList)
        val mCycleGoodId = if (canBuy) bindGoodsId(goodId,goodsList) else null
        GlobalScope.launch {
            try {
                // Connectivity is checked first so no order request is made offline. The toast is
                // posted on the main dispatcher because this coroutine runs on the default one.
                if (!NetworkUtils.Companion.isConnected(ctx)) {
                    withContext(Dispatchers.Main){
                        ToastHelper.show(ctx, ctx.getString(R.string.noNetworkTip))
                    }
                    return@launch
                }
                val orderInfo = withContext(Dispatchers.IO) {
                    VipRepo.buy(goodId ?: "", payChannel.toString(), true, mCycleGoodId ?: "")
                }
                // A null or empty order string means there is nothing to pay, so the flow stops
                // with an error toast.
                if (orderInfo.isNullOrEmpty()) {
                    withContext(Dispatchers.Main){
                        ToastHelper.show(ctx, ctx.getString(R.string.payErrorTip))
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {}
                // Channel 43 selects the WechatPayHelper path; every other channel value goes to
                // AlipayHelper, which needs an Activity.
                if (payChannel == 43) {
                    WechatPayHelper.INSTANCE.pay(
                        ctx,
                        WechatPayRes(
                            PasteManager.wechatId,
                            PasteManager.wechatSecret,
                            PasteManager.wechatPartnerId,
                            orderInfo, "", "", "", "", "", ""
                        ),
                        object : PayCallback {
                            override fun onNotInstalled() {
                                // Looper.prepare gives the calling thread a message queue so the
                                // toast can be shown there. Looper.loop then keeps that thread
                                // processing messages and does not return until the looper quits.
                                Looper.prepare()
                                ToastHelper.show(SdkFacade.getContext(), String.format(SdkFacade.getContext().getString(R.string.payFormat), SdkFacade.getContext().getString(R.string.wechatName)))
                                Looper.loop()
                            }

                            override fun onError() {

                            }
                        }
                    )
                } else {
                    // A context that is not an Activity ends the flow here with no toast.
                    val activity = ctx as? Activity ?: return@launch
                    AlipayHelper.INSTANCE.pay(
                        activity,
                        orderInfo,
                        {
                            // On success the agreement flag is set, the retain dialog stored by
                            // showRetainDialog is closed if present, and membership status is
                            // fetched again.
                            OneKeyLogin.INSTANCE.setAgreed(true)
                            if (dialog != null) {
                                dialog?.dismiss()
                            }
                            getHas()
                        },
                        {},
                        {})
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    ToastHelper.show(ctx, SdkFacade.getContext().getString(R.string.payErrorTip))
                }
            }
        }
    }

    private fun recordExpiry(vip: VipInfo) {
        val map = HashMap<String, Int>()
        // The threshold below is 3650 days × 86,400,000 ms = 315,360,000,000 ms. An already
        // expired time gives a negative value and takes the else branch.
        val remainTime = vip.expireTime - System.currentTimeMillis()
        // more than ten years left
        if (remainTime > 315360000000L) {
            map[ByteStringDecoder.decode(
                byteArrayOf(
                    0x4b.toByte(),
                    0xf2.toByte(),
                    0x5f.toByte(),
                    0xf8.toByte(),
                    0x5b.toByte(),
                    0xf8.toByte(),
                    0x5f.toByte(),
                    0xcb.toByte(),
                    0x44.toByte(),
                    0xed.toByte()
                ), byteArrayOf()
            )] = 1
        } else {
            map[ByteStringDecoder.decode(
                byteArrayOf(
                    0xd1.toByte(),
                    0x04.toByte(),
                    0xc5.toByte(),
                    0x0e.toByte(),
                    0xc1.toByte(),
                    0x0e.toByte(),
                    0xc5.toByte(),
                    0x3d.toByte(),
                    0xde.toByte(),
                    0x1b.toByte()
                ), byteArrayOf()
            )] = 0
        }
    }

    /**
     * A stored flag equal to 1 routes through the agreement dialog. Any other value, including the
     * fallback 0, buys straight away with a channel parsed from a decoded string. A null goods or
     * a null goodsId does nothing.
     */
    fun onGoodsClick(hasAgree: Boolean, goods: VipGoods?, source: String, list: List<VipGoods>?) {
        val auto =
            EventLogger.getInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
        if (auto == 1) {
            goods?.let { toShowAutoDialog(hasAgree, it, source, list) }
        } else {
            if (goods != null) {
                val goodsId = goods.goodsId
                if(goodsId!=null){
                    buy(context,ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).toInt(),goodsId,list)
                }
            }
        }
    }

    fun showRetainDialog(goods: VipGoods, list: List<VipGoods>?) {
        // The confirm callback re-enters onGoodsClick with hasAgree true, so the stored flag
        // decides again between the agreement dialog and a direct purchase.
        dialog = MineLuckyUserNewDialog(context, goods, {
            onGoodsClick(
                true,
                goods,
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                list
            )
        }, {}, "")
        if (dialog?.isShowing != true) {
            dialog?.show()
        }
    }

    /**
     * Holds the latest retain dialog. A new showRetainDialog call replaces the reference without
     * dismissing an earlier dialog.
     */
    private var dialog: MineLuckyUserNewDialog? = null

    fun toShowAutoDialog(
        hasAgree: Boolean,
        goods: VipGoods,
        source: String,
        list: List<VipGoods>?
    ) {
            // This local shadows the dialog field, so the agreement dialog is not tracked and the
            // payment success callback does not dismiss it.
            val dialog = PurchaseAgreementDialog(context, goods, hasAgree,
                {
                    buy(context,ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).toInt(),goods.goodsId,list)
                }, {

                }, source, "")
            dialog.show()
    }

    /**
     * True only when an entry with the same goodsId has an extra whose payMode equals the decoded
     * constant. A null goodId matches entries whose goodsId is also null.
     */
    fun hasPayModeGoods(goodId: String?, list: List<VipGoods>?) : Boolean{
        list?.forEach {
            if (it.goodsId == goodId) {
                if (it.extra?.payMode == ByteStringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun loadData(){
        // Runs on the main dispatcher so pickVipGoods and the dialog run on the UI thread. Only
        // the first group is used. Empty groups, no qualifying goods or any exception leave the
        // screen unchanged.
        GlobalScope.launch(Dispatchers.Main){
            try {
                val groups = withContext(Dispatchers.IO) { VipRepo.loadGoodList() }
                if (groups.isEmpty() || groups[0].goods.isEmpty()) return@launch
                val pickVipGoods = pickVipGoods(groups[0].goods)
                pickVipGoods?.let { showRetainDialog(pickVipGoods, groups[0].goods) }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Observers get true once getHas confirms status 1; this class never posts false.
     */
    val liveData = MutableLiveData<Boolean>()
}
