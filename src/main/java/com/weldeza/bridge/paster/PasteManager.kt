package com.weldeza.bridge.paster

import android.app.Application
import android.content.Context
import com.weldeza.bridge.paster.itf.IPaste

/**
 * The app's settings object: what the app hands in at start ([IPaste]) and the keys and ids
 * the SDKs and servers read. Keys the app doesn't hand in are settings, empty until set.
 */
object PasteManager {

    private var paste: IPaste? = null

    /** Host of the app's servers; where the app hands in none, a setting. */
    var hostName: String = ""

    var wechatId: String = ""
        @JvmName("wechatIdValue") get
    var wechatSecret: String = ""
        @JvmName("wechatSecretValue") get
    var wechatPartnerId: String = ""
        @JvmName("wechatPartnerIdValue") get
    var buglyId: String = ""
        @JvmName("buglyIdValue") get
    var groMreId: String = ""
    var equityName: String = ""
    var payPrivateKey: String = ""
    var payPublicKey: String = ""
    var adIds: Map<String, String> = emptyMap()
        @JvmName("adIdsValue") get

    /** True once the user has agreed and the app runs its business init. */
    var isDisposable: Boolean = false

    fun init(paste: IPaste) {
        this.paste = paste
        if (hostName.isEmpty()) hostName = paste.host ?: ""
    }

    val appId: String get() = paste?.appId ?: ""
    val applicationId: String get() = paste?.appId ?: ""
    val versionCode: Int get() = paste?.versionCode ?: 0
    val versionFull: String get() = paste?.versionName ?: ""
    val vipPrivacyAgreement: String get() = paste?.privacyUrl ?: ""

    fun getPid(): String = paste?.pid ?: ""
    fun getAppLogo(): Int = paste?.iconResId ?: 0
    fun getPrivacyAgreement(): String = paste?.privacyAgreement ?: ""
    fun getUserAgreement(): String = paste?.userAgreement ?: ""
    fun getWechatId(): String = wechatId
    fun getWechatSecret(): String = wechatSecret
    fun getWechatPartnerId(): String = wechatPartnerId
    fun getBuglyId(): String = buglyId
    fun getAdIds(): Map<String, String> = adIds

    fun agreeAgreementWithAllInit(application: Application) {
        paste?.onInit(application)
    }

    fun agreeAgreementBusinessInit(application: Application) {
        isDisposable = true
        paste?.onStart(application)
    }

    fun goSplashActivity(context: Context, fromPush: Boolean) {
        paste?.launch(context, fromPush)
    }
}
