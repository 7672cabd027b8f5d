/*
 * Runs membership purchases for an activity: it loads the goods list, checks rights and places
 * orders, doing repository calls on Dispatchers.IO inside the activity's lifecycleScope.
 * goodsList, filled by loadGoodsList, is what isCycleGood and getBindGoodsId read when buy starts.
 * A failed rights check makes scheduleNext post a delayed Message to handler. context and handler
 * are lateinit and must be set before any call that uses them.
 */
package com.weldeza.stepcount.mine.helper

import android.app.Activity
import android.content.Context
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.codec.ByteStringDecoder
import app.core.handler.MainHandler
import app.ui.agreement2.OneKeyLogin
import app.toast.NetworkUtils
import app.base.core.privacy.data.VipInfo
import app.toast.ToastHelper
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.R
import com.weldeza.stepcount.mine.api.VipGoods
import com.weldeza.stepcount.mine.api.VipRepo
import app.encoding.lookup.SdkFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pay.AlipayHelper
import pay.PayCallback
import pay.WechatPayHelper
import pay.WechatPayRes

class MemberHelper {
    /**
     * Counts failed rights checks: 0, 1 and 2 pick firstDelay, secondDelay and thirdDelay; at 3
     * the next failure sends nothing and resets it. A successful checkRights and every buy also
     * reset it to 0.
     */
    private var stage = 0

    /**
     * Seconds; scheduleNext multiplies by 1000L, so 5 waits 5000 ms.
     */
    private var firstDelay = 0
    private var secondDelay = 0
    private var thirdDelay = 0

    /**
     * arg1 of every Message posted here; retries set arg2 to jumpArg2 or plainArg2 depending on
     * isNeedJump, and the Alipay callback sets it to 2.
     */
    private var messageArg1 = 0
    private var jumpArg2 = 0
    private var plainArg2 = 0

    private lateinit var handler: MainHandler
    lateinit var context: AppCompatActivity
        private set

    /**
     * Null until a load succeeds; holds only the first returned group's goods.
     */
    private var goodsList: List<VipGoods>? = null

    // ✅ 拉取 VIP 商品列表
    fun loadGoodsList(onLoadSuccess: ((List<VipGoods>) -> Unit)? = null) {
        context.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    VipRepo.loadGoodList()
                }

                // Empty data returns early, keeping the old goodsList and skipping the callback;
                // exceptions are swallowed the same way.
                if (response.isEmpty() || response[0].goods.isEmpty()) return@launch

                goodsList = response[0].goods
                goodsList?.let { onLoadSuccess?.invoke(it) }

            } catch (e: Exception) {
            }
        }
    }

    // ✅ 检查 VIP 权益，根据状态调度 Handler
    fun checkRights(isNeedJump: Boolean) {
        context.lifecycleScope.launch {
            try {
                val vipInfo = withContext(Dispatchers.IO) {
                    VipRepo.hasRightAndInterests()
                }

                // Only status 1 counts; null info, another status or an exception all go to
                // scheduleNext.
                if (vipInfo != null && vipInfo.status == 1) {
                    recordExpiry(vipInfo)
                    stage = 0
                } else {
                    scheduleNext(isNeedJump)
                }
            } catch (e: Exception) {
                scheduleNext(isNeedJump)
            }
        }
    }

    // ✅ 记录 VIP 是否长期有效
    private fun recordExpiry(vip: VipInfo) {
        val params = HashMap<String, Int>()
        // 10*365*24*3600 = 315,360,000 fits in Int before the 1000L multiply gives 315,360,000,000
        // ms, about ten 365-day years.
        val isLongTerm = vip.expireTime - System.currentTimeMillis() > (10 * 365 * 24 * 3600 * 1000L)
        if (isLongTerm) {
            params[ByteStringDecoder.decode(
                byteArrayOf(113, 0, 101, 10, 97, 10, 101, 57, 126, 31),
                byteArrayOf(23, 111)
            )] = 1
        } else {
            params[ByteStringDecoder.decode(
                byteArrayOf(-111, 103, -123, 109, -127, 109, -123, 94, -98, 120),
                byteArrayOf(-9, 8)
            )] = 0
        }
    }

    // ✅ Handler 重试调度逻辑（带延时策略）
    private fun scheduleNext(isJump: Boolean) {
        val msg = Message.obtain().apply {
            this.arg1 = messageArg1
            this.arg2 = if (isJump) jumpArg2 else plainArg2
        }

        // Example: four failures in a row post after firstDelay, secondDelay and thirdDelay
        // seconds, and the fourth posts nothing and resets stage.
        when (stage) {
            0 -> {
                handler.sendMessageDelayed(msg, firstDelay * 1000L)
                stage++
            }
            1 -> {
                handler.sendMessageDelayed(msg, secondDelay * 1000L)
                stage++
            }
            2 -> {
                handler.sendMessageDelayed(msg, thirdDelay * 1000L)
                stage++
            }
            else -> {
                stage = 0
            }
        }
    }

    // ✅ 判断商品是否为周期商品
    fun isCycleGood(goodsId: String): Boolean {
        return goodsList?.any {
            // False before goodsList loads, or when no good has both this id and the decoded
            // payMode.
            it.goodsId == goodsId && it.extra?.payMode == ByteStringDecoder.decode(byteArrayOf(-46), byteArrayOf(-29, 110))
        } ?: false
    }

    // ✅ 获取绑定商品 ID
    fun getBindGoodsId(goodsId: String): String {
        // The return inside let exits the whole function: the first match with non-null extra
        // decides, and a null bindGoodsId gives ""; a match with null extra keeps scanning.
        goodsList?.forEach { goods ->
            if (goods.goodsId == goodsId) {
                goods.extra?.let { return it.bindGoodsId ?: "" }
            }
        }
        return ""
    }

    // ✅ 生成订单并拉起支付（支持微信、支付宝）
    fun buy(ctx: Context, payChannel: Int, goodId: String) {
        // Read before launch, so buying before goodsList loads sends a non-cycle order with an
        // empty bind id.
        val isCycleGood = isCycleGood(goodId)
        val mCycleGoodId = if (isCycleGood) getBindGoodsId(goodId) else null

        context.lifecycleScope.launch {
            try {
                if (!NetworkUtils.Companion.isConnected(ctx)) {
                    ToastHelper.show(ctx, ctx.getString(R.string.networkError))
                    return@launch
                }

                stage = 0
                val payInfo = withContext(Dispatchers.IO) {
                    VipRepo.buy(goodId, payChannel.toString(), isCycleGood, mCycleGoodId ?: "")
                }

                // Null or empty payment data aborts with the payFailed toast.
                if (payInfo.isNullOrEmpty()) {
                    ToastHelper.show(ctx, ctx.getString(R.string.payFailed))
                    return@launch
                }

                // 渠道 43 走微信支付，其余渠道走支付宝
                when (payChannel) {
                    43 -> {
                        WechatPayHelper.INSTANCE.pay(
                            ctx,
                            WechatPayRes(
                                PasteManager.getWechatId(),
                                PasteManager.getWechatSecret(),
                                PasteManager.getWechatPartnerId(),
                                payInfo, "", "", "", "", "", ""
                            ),
                            object : PayCallback {
                                override fun onNotInstalled() {
                                    // Uses SdkFacade's context, not ctx.
                                    ToastHelper.show(SdkFacade.getContext(), String.format(SdkFacade.getContext().getString(R.string.payResultFormat), SdkFacade.getContext().getString(R.string.payResultText)))
                                }

                                override fun onError() {
                                }
                            })
                    }

                    else -> {
                        (ctx as? Activity)?.let { activity ->
                            AlipayHelper.INSTANCE.pay(activity, payInfo,
                                {
                                    // Runs in the first callback given to AlipayHelper and posts
                                    // at once with arg2 2; a ctx that is not an Activity skips
                                    // Alipay silently.
                                    OneKeyLogin.INSTANCE.setAgreed(true)
                                    val msg = Message.obtain().apply {
                                        arg1 = messageArg1
                                        arg2 = 2
                                    }
                                    handler.sendMessage(msg)
                                },
                                {},
                                {}
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown in this coroutine end in the payFailed toast.
                ToastHelper.show(ctx, SdkFacade.getContext().getString(R.string.payFailed))
            }
        }
    }
}
