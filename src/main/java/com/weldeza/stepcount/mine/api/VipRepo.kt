/*
 * Talks to the membership server to list goods, place purchases, page through orders, file refunds
 * and read membership status, and turns the JSON replies into app model objects. Each request
 * method builds a parameter map and signs it through sign with the private key from PasteKeys. It
 * then hands a URL from baseUrl, a lambda that fills the request body, and a parse lambda to
 * ApiClient.requestJson. Replies for purchase, order pages and membership status are checked with
 * ParamUtils2.verify against the public key, and a failed check yields null. Shared state is
 * limited to the cached goods list and the channel code decoded when the object is initialised.
 */
package com.weldeza.stepcount.mine.api

import android.os.Build
import android.util.Log

import com.weldeza.bridge.paster.PasteManager

import org.json.JSONArray
import org.json.JSONObject

import app.util.codec.ByteStringDecoder
import app.base.common.user.VipInfoStore
import app.base.core.privacy.data.DecodeWarmup
import app.base.core.privacy.data.PasteKeys
import app.base.core.privacy.data.PurchaseRecord
import app.base.core.privacy.data.VipInfo
import app.ui.agreement2.OneKeyLogin
import app.crypto.util.ApiClient
import app.crypto.util.ListHolder
import app.crypto.util.ParamUtils2
import app.encoding.lookup.SdkFacade
import app.config.RemoteConfig
import app.prefs.remote.LegacyKeys


object VipRepo {

    /**
     * Cache of parsed goods groups, written only inside loadGoodList's parse callback; an empty
     * parse result leaves it empty.
     */
    private var goodsList: List<VipGoodsGroup> = ArrayList()

    /**
     * Decoded once when the object is first initialised; buy compares the caller's channelId with
     * it to choose the request path.
     */
    private val channelCode = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    init {
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    }


    /**
     * Returns the cached groups when there are any. Otherwise it fetches goods with the app id in
     * the body, and the value returned is whatever requestJson yields from the parse lambda, which
     * is the newly cached list.
     */
    fun loadGoodList(): List<VipGoodsGroup> {
        // Only a non-empty cache short-circuits, so a fetch that produced no matching groups is
        // repeated on the next call.
        if (goodsList.isNotEmpty()) {
            // Logging here, and everywhere else in this object, happens only while
            // DecodeWarmup.isReady() is true, so turning that off removes every log line without
            // changing results.
            if (DecodeWarmup.isReady()) Log.e(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return goodsList
        }
        if (DecodeWarmup.isReady()) Log.e(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return ApiClient.requestJson(
            baseUrl() + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            { jObj ->
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), PasteManager.appId)
            },
            { data ->
                goodsList = parseGroups(data)
                // The cache is assigned inside the callback, so it is updated only when
                // requestJson actually invokes the parser with a reply.
                goodsList
            }
        )
    }

    /**
     * 解析会员商品分组列表，只保留分组编码与当前配置一致的分组。
     */
    private fun parseGroups(data: Any?): List<VipGoodsGroup> {
        val result = ArrayList<VipGoodsGroup>()
        if (DecodeWarmup.isReady()) Log.d(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + data)
        // Anything other than a JSONArray, including null, produces an empty list.
        if (data is JSONArray) {
            for (i in 0 until data.length()) {
                // Array entries that are not objects are skipped rather than failing the whole
                // parse.
                val group = data.optJSONObject(i) ?: continue
                val code = data.optJSONObject(i).optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Groups whose code differs from the configured equity value are dropped. For
                // example, if the server sends three groups and one carries the configured code,
                // result holds one group.
                if (groupCode() == code) {
                    result.add(parseGroup(group))
                }
            }
        }
        // Logs the equityName of each kept group, after filtering.
        if (DecodeWarmup.isReady()) {
            for (item in result) {
                Log.d(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + item.equityName)
            }
        }
        return result
    }

    /**
     * Reads the equity value from RemoteConfig on every call and does not cache it here, so group
     * filtering and the request bodies that send it use whatever the config holds at that moment.
     */
    private fun groupCode(): String {
        return RemoteConfig.INSTANCE.getEquity()
    }

    /**
     * Builds a group from its code, name and nested goods array. Missing string fields become
     * empty through optString, and a missing array gives an empty goods list.
     */
    fun parseGroup(obj: JSONObject): VipGoodsGroup {
        val code = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val name = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val goodsList = parseGoodsList(obj.optJSONArray(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())))
        return VipGoodsGroup(code, name, goodsList)
    }

    /**
     * A null array gives an empty list, and non-object elements are skipped, so the result can be
     * shorter than the input array.
     */
    fun parseGoodsList(array: JSONArray?): List<VipGoods> {
        if (array == null) return emptyList()
        val result = ArrayList<VipGoods>()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            result.add(parseGoods(item))
        }
        return result
    }

    // goodsId：商品ID；
    // channelId：渠道ID；
    // hasExtra：是否在签名参数中附加额外参数，extra 为空时以 goodsId 代替
    // extra：额外参数
    fun buy(goodsId: String, channelId: String, hasExtra: Boolean, extra: String): String? {
        if (DecodeWarmup.isReady()) Log.e(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + hasExtra + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + extra)
        // userId is the login token; without a token it becomes empty and the purchase request is
        // still sent.
        val appId = PasteManager.appId
        val userId = OneKeyLogin.INSTANCE.getToken() ?: ""
        // The signature covers these five entries plus the optional extra entry added below.
        val map = mutableMapOf(
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to appId,
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to userId,
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to channelId,
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to goodsId,
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to System.currentTimeMillis().toString(),
        )
        // With hasExtra=false nothing more is signed. With hasExtra=true and extra="abc", "abc" is
        // added. With hasExtra=true and extra="", goodsId is added in its place.
        if (hasExtra) {
            if (extra.isNotEmpty()) {
                map[ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = extra
            } else {
                map[ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())] = goodsId
            }
        }
        map.toSortedMap()
        // Device and build details from LegacyKeys, PasteManager and Build.MODEL travel as one
        // nested object and are not part of the signature.
        val baseParam = JSONObject()
        // A missing key is stored as an empty string rather than left out of the object.
        baseParam.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), LegacyKeys.getPrimaryKey(SdkFacade.getContext()) ?: "")
        baseParam.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), LegacyKeys.getSecondaryKey(SdkFacade.getContext()) ?: "")
        baseParam.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), PasteManager.versionCode)
        baseParam.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), PasteManager.versionFull)
        baseParam.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), Build.MODEL)
        baseParam.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), PasteManager.applicationId)
        // sign returns null on any exception. org.json's put with a null value removes the
        // mapping, so a failed signature leaves that field out of the body instead of failing the
        // call.
        val signature = sign(map)
        // Picks one of three paths. The first is used only when channelId equals channelCode,
        // hasExtra is true and extra is empty; otherwise hasExtra alone decides between the other
        // two. For example, the channelCode channel with hasExtra=true and extra="abc" takes the
        // hasExtra branch.
        val path = if (channelId == channelCode && hasExtra && extra.isEmpty()) {
            if (DecodeWarmup.isReady()) Log.e(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            if (hasExtra) {
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
        if (DecodeWarmup.isReady()) Log.e(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + path + " ")
        // Returns the pay URL produced by parseSubmitResult, or null when the reply is not an
        // object or fails verification.
        return ApiClient.requestJson(
            baseUrl() + path,
            { jObj ->
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), appId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), signature)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), userId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), channelId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), goodsId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), baseParam)
                // The signed map is copied into the body after the individual puts, so any map key
                // equal to a name put earlier replaces that earlier value.
                for ((k, v) in map.entries) {
                    jObj.put(k, v)
                }
            },
            { data ->
                parseSubmitResult(data)
            }
        )
    }

    /**
     * Requests one page of the user's orders. The signature covers timestamp, app id, user id,
     * page and pageSize in sorted key order. timestamp is captured once, so the signed value and
     * the body value are identical.
     */
    fun loadOrderList(page: Int, pageSize: Int): ListHolder<VipOrder>? {
        val timestamp = System.currentTimeMillis()
        val appId = PasteManager.appId
        val userId = OneKeyLogin.INSTANCE.getToken() ?: ""
        val signature = sign(
            mapOf(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to timestamp.toString(),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to appId,
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to userId,
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to page.toString(),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to pageSize.toString(),
                ).toSortedMap()
        )
        return ApiClient.requestJson(
            baseUrl() + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            { jObj ->
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), signature)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), appId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), userId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), page)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), pageSize)
                // The group code is sent in the body but is not part of the signature.
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), groupCode())
           },
            {
                data -> parseOrderPage(data)
            }
        )
    }

    /**
     * Returns null for a non-object reply or when the signature over time and hasMore fails to
     * verify. The order array itself is outside that signature, so only those two fields are
     * protected.
     */
    private fun parseOrderPage(data: Any?) : ListHolder<VipOrder>? {
        if (data !is JSONObject) return null
        val time = data.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val hasMore = data.optBoolean(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val ret = data.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val sign1 = mapOf(
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to time.toString(),
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to hasMore.toString()
            ).toSortedMap()
        if (!ParamUtils2.verify(sign1, PasteKeys.publicKey, ret)) return null
        val holder = ListHolder<VipOrder>()
        // The holder is enabled exactly when the server reports hasMore, which is false when the
        // field is missing.
        holder.setEnabled(hasMore)
        holder.list = parseOrders(data.optJSONArray(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())))
        return holder
    }

    /**
     * Verifies time, level and expiry against the reply's signature before touching VipInfoStore,
     * so a reply that fails the check leaves stored membership state unchanged. Missing numbers
     * read as 0 through optInt and optLong, and those zeros are what gets verified.
     */
    fun parseVipInfo(data: Any?) : VipInfo? {
        if (data !is JSONObject) return null
        val time = data.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val ret = data.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val expireData = data.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val expireTime = data.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val checkSign = mapOf(
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to time.toString(),
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to expireData.toString(),
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to expireTime.toString()
            ).toSortedMap()
        if (!ParamUtils2.verify(checkSign, PasteKeys.publicKey, ret)) return null
        // This parser is the only place in this object that writes to VipInfoStore. It is reached
        // from hasRightAndInterests and from any outside caller of this public method.
        VipInfoStore.setExpireTime(expireTime)
        VipInfoStore.setVipLevel(expireData)
        return VipInfo(expireData, expireTime)
    }

    /**
     * A null array gives an empty list, and non-object entries are skipped.
     */
    fun parseOrders(array: JSONArray?): List<VipOrder> {
        if (array == null) return emptyList()
        val result = ArrayList<VipOrder>()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            result.add(parseOrder(item))
        }
        return result
    }

    /**
     * Missing numeric fields become 0 and missing strings become empty, so an order with absent
     * fields is still built rather than rejected.
     */
    fun parseOrder(obj: JSONObject) : VipOrder {
        return VipOrder(
            agencyManage = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            channelOrderId = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            channelId = obj.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            formBuyPrice = obj.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            formPrice = obj.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            money = obj.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            orderId = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            serverOrderId = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            status = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
    }

    /**
     * VipGoods receives fifteen positional arguments, so this order must match its constructor's
     * parameter order. The two string lists and the extra object are parsed first.
     */
    fun parseGoods(obj: JSONObject): VipGoods {
        val egList =
            parseStrings(obj.optJSONArray(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())))
        val rightList =
            parseStrings(obj.optJSONArray(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())))
        val extra = parseExtra(obj.optJSONObject(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())))
        return VipGoods(
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            egList,
            rightList,
            extra,
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())),
            obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        )
    }

    /**
     * The arguments are not passed in the order they are read. rightsTitle goes fifth, ahead of
     * limitEndTimestamp, and rightsDesc comes after benefits, so editing either list means
     * checking GoodsExtra's parameter order.
     */
    private fun parseExtra(obj: JSONObject) : GoodsExtra {
        val title = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val price = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val walkOriginPrice = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val walkBuyPrice = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val limitEndTimestamp = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val limitText = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val benefits = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val rightsTitle = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val rightsDesc = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // btnText and pid take a decoded fallback when their key is missing, while the other
        // fields here fall back to optString's empty default.
        val btnText = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val pid = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val rightsCode = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val receiveQuota = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val tipText = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val remark = obj.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return GoodsExtra(
            title,
            price,
            walkOriginPrice,
            walkBuyPrice,
            rightsTitle,
            limitEndTimestamp,
            limitText,
            benefits,
            rightsDesc,
            btnText,
            pid,
            rightsCode,
            receiveQuota,
            tipText,
            remark
        )
    }

    /**
     * Returns the pay URL only when the signature over the app time and the URL verifies. A
     * non-object reply or a failed check gives null.
     */
    private fun parseSubmitResult(ret: Any?): String? {
        if (ret is JSONObject) {
            val appTime = ret.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val checkSign = ret.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val payUrl = ret.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val prepare = mapOf(
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to appTime.toString(),
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to payUrl.toString()
            ).toSortedMap()
            if (ParamUtils2.verify(prepare, PasteKeys.publicKey, checkSign)) {
                return payUrl
            }
        }
        return null
    }

    /**
     * Submits a refund for vipOrder with the user id appended to the URL. Only timestamp, app id
     * and user id are signed; the order's channel and id and the contact details travel unsigned.
     */
    fun refund(
        vipOrder: VipOrder,
        userName: String,
        phone: String,
        appName: String,
        refundReason: Int,
        suggest: String
    ): PurchaseRecord? {
        val timestamp = System.currentTimeMillis()
        val appId = PasteManager.appId
        val userId = OneKeyLogin.INSTANCE.getToken() ?: ""
        val signs = mapOf(
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to timestamp.toString(),
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to appId,
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to userId
        )
        val signature = sign(signs.toSortedMap())
        return ApiClient.requestJson(
            baseUrl() + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId,
            { jObj ->
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), signature)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), appId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), vipOrder.channelId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), vipOrder.orderId)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), userName)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), phone)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), appName)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), refundReason)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), 6)
                jObj.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), suggest)

            },
            { data -> parseRecord(data) }
        )
    }

    /**
     * A null array yields an empty list. Each element is read with optString, so non-string values
     * arrive in their string form.
     */
    private fun parseStrings(array: JSONArray?): List<String> {
        val result = ArrayList<String>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val item = array.optString(i) ?: continue
                result.add(item)
            }
        }
        return result
    }

    /**
     * Unlike the other reply parsers, this one checks no signature. A non-object reply gives null,
     * and missing fields default to empty, false or 0.
     */
    private fun parseRecord(data: Any?): PurchaseRecord? {
        if (data !is JSONObject) return null
        val orderId = data.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val paid = data.optBoolean(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val createTime = data.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val goodsId = data.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return PurchaseRecord(orderId, paid, createTime, goodsId)
    }

    /**
     * Returns null at once, with no request, when no login token exists. Otherwise it asks the
     * server for the user's membership, and a verified reply also updates VipInfoStore through
     * parseVipInfo.
     */
    fun hasRightAndInterests(): VipInfo? {
        if (!OneKeyLogin.INSTANCE.hasToken()) {
            if (DecodeWarmup.isReady()) Log.e(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return null
        }
        val appId = PasteManager.appId
        val timestamp = System.currentTimeMillis()
        val userId = OneKeyLogin.INSTANCE.getToken() ?: ""
        if (DecodeWarmup.isReady()) Log.d(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId)
        // Only the app id and timestamp are signed. The user id goes into the URL and the group
        // code into the body, both unsigned.
        val signMap = mapOf(
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to appId,
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) to timestamp.toString()
        )
        val signature = sign(signMap.toSortedMap())
        return ApiClient.requestJson(
            baseUrl() + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId,
            { json ->
                json.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), timestamp)
                json.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), signature)
                json.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), appId)
                json.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), groupCode())
            },
            { data -> parseVipInfo(data) }
        )
    }

    /**
     * Any exception from ParamUtils2.sign becomes null, and each caller then passes that null into
     * its request body.
     */
    fun sign(params: Map<String, String>) : String? {
        return try {
            ParamUtils2.sign(params, PasteKeys.privateKey)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Read from RemoteConfig on every request, so each endpoint path is appended to the server URL
     * as it stands at call time.
     */
    private fun baseUrl(): String {
        val baseUrl = RemoteConfig.INSTANCE.getServerUrl()
        if (DecodeWarmup.isReady()) Log.d(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + baseUrl)
        return baseUrl
    }

}
