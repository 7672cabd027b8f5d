/*
 * Runs the app's start-up in two gated stages, SDK setup and business setup, once the user
 * agreement allows it. setup stores the Application and ApplicationLike. When AgreementModule
 * reports isPrivacy, it runs the stages at once; otherwise it registers a StateObserver that
 * triggers them on events 0 and 1. initSdks records the Fornax readiness and the privacy-shield
 * result in fields that initBusiness later reads, so SDK setup has to come first. Receiver
 * registration goes through onToken, which is reached from the cache lifecycle callback or from
 * the account step.
 */
package com.weldeza.stepcount.project

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.core.module.ActivityLauncher
import app.module.account.AccountModule
import app.core.module.agreement.AgreementModule
import app.module.legacy.LegacyView
import app.module.core.ServiceLocator
import app.util.codec.ByteStringDecoder
import app.paste.PasteHostVariant
import app.core.util.crash.CrashReporter
import app.core.lifecycle.FlagHolder
import app.toast.ProcessUtils
import app.core.util.report.ReportHelper
import app.sdk.feature.module.downloader.FileDownloader
import app.sdk.feature.module.downloader.PromptDialog
import app.prompt.BaseRecord
import app.prompt.DialogHelper
import app.cache.store.CacheManager
import app.packageinfo.PackageRecord
import app.system.monitor.ReceiverManager
import com.tencent.tinker.entry.ApplicationLike
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.account.AccountConfig
import com.weldeza.stepcount.project.fornax.FornaxManager
import app.result.MainActivity
import java.util.Observable
import java.util.Observer
import org.corelab.privacyshield.PrivacyShield
import org.interlaken.common.utils.ParamUtils
import app.cache.prefetch.CacheApi
import sdk.context.provider.ContextProvider
import app.encoding.lookup.SdkFacade
import app.notify.base.BaseNotifier
import app.tinker.util.TinkerBootstrap
import app.patch.config.TinkerInitializer

/**
 * Holds the Application in a static field. The done flags are set once and never cleared, so each
 * stage runs at most once per process.
 */
@SuppressLint("StaticFieldLeak")
public object AgreeAgreementInit {

    private var sdkInitDone = false

    private var businessInitDone = false

    /**
     * Result of PrivacyShield.initialize. While it is false and Fornax is not ready, initBusiness
     * stops before the legacy view, business and account steps.
     */
    private var privacyInit = false

    /**
     * Read by initBusiness, where true skips the legacy view preload and the Tinker host setup.
     */
    private var fornaxReady = false

    private var application: Application? = null

    private var applicationLike: ApplicationLike? = null

    init {
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Both stages do nothing while application is null, so this must run before either of them.
     * With isPrivacy and isLogin both true, only the SDK stage runs from here.
     */
    fun setup(application: Application, applicationLike: ApplicationLike) {
        this.application = application
        this.applicationLike = applicationLike

        if (ServiceLocator.get(AgreementModule::class.java).isPrivacy()){
            initSdks()
            if (!ServiceLocator.get(AgreementModule::class.java).isLogin()){
                initBusiness()
            }
        }else{
            // 监听agree agreement事件
            ServiceLocator.get(AgreementModule::class.java).setupListener(StateObserver())
        }
    }

    private fun initSdks() {
        // The flag is set before the null check on application, so a call made before setup marks
        // the stage done without doing any work.
        if (sdkInitDone) return
        sdkInitDone = true

        val processName = ProcessUtils.Companion.getProcessName()
        application?.let {
            // Inside this block it refers to the ApplicationLike, so Tinker is installed only when
            // both objects are set.
            applicationLike?.let {
                // 初始化Tinker
                TinkerBootstrap.install(it)
                TinkerBootstrap.init()
            }

            fornaxReady = FornaxManager.isReady(SdkFacade.getContext())
            FlagHolder.INSTANCE.setValue(fornaxReady)

            // 初始化敏感权限
            privacyInit = PrivacyShield.initialize(it)

            // The steps in this branch run only in processes that ActivityLauncher accepts, while
            // the crash reporting below runs in any process.
            if (ActivityLauncher.isValid(processName)) {
                ContextProvider.prepare()
                ContextProvider.attach()

                registerCache(it)

                CacheApi.instance.setTimestamp(10000L)

                PasteManager.agreeAgreementWithAllInit(it)

                initParams(it)
                // When SdkFacade is not enabled yet, the acknowledgement is deferred to
                // InitCallback.onStop.
                if (SdkFacade.isEnabled()){
                    onAck(processName)
                }else{
                    CacheApi.instance.setLifecycle(InitCallback(processName))
                }
            }
            // 初始化Bugly
            CrashReporter.init(it, PasteManager.getBuglyId())
            app.recovery.core.CrashHandler.installIfNeeded(app.recovery.handler.RecoveryConfig(it))
            cloud.ExperimentManager.register()
        }
    }



    /**
     * Registers a notifier whose manager is a FileDownloader and whose dialogs are PromptDialogs.
     * Its isEnabled returns true for every context.
     */
    private fun registerCache(application: Application) {
        BaseRecord.register(application, object : BaseNotifier() {

            override fun getName(): String {
                return ""
            }

            override fun getIconRes(): Int {
                return PasteManager.getAppLogo()
            }

            override fun createManager(): CacheManager {
                return FileDownloader()
            }

            override fun createHelper(owner: Context, notifier: PackageRecord): DialogHelper {
                return PromptDialog(owner)
            }

            override fun isEnabled(context: Context): Boolean {
                return true
            }
        })
    }

    private fun initParams(application: Application) {
        // The pid is passed as the only element of the params array.
        val adUserId = PasteManager.getPid()
        ParamUtils.setParams(arrayOf(adUserId))
    }

    private fun registerReceivers() {
        // Receivers are registered only when Fornax is not ready, and the callback passed to
        // register does nothing.
        if (FornaxManager.isReady(SdkFacade.getContext())) return
        application?.let {
            ReceiverManager.setup(it)
            ReceiverManager.register {}
        }
    }

    private fun onAck(token: String) {
    }

    /**
     * onStart does nothing. onStop acknowledges the token, and it registers receivers only if
     * initBusiness has already set its flag.
     */
    private class InitCallback(private val token: String) : CacheApi.Lifecycle2 {

        override fun onStart() {
        }

        override fun onStop() {
            onAck(token)
            if (businessInitDone){
                onToken(token)
            }
        }
    }

    /**
     * The token is ignored. This is called from InitCallback.onStop and from initAccount.
     */
    fun onToken(token: String) {
        registerReceivers()
    }

    private class StateObserver() : Observer {

        // 0：初始化sdk，1：初始化业务
        override fun update(o: Observable?, arg: Any?) {
            // A null or non-Int argument is ignored, as is any code other than 0 and 1.
            val code = arg as? Int ?: return
            when (code) {
                0 -> {
                    initSdks()

                }
                // If code 1 arrives before code 0, fornaxReady and privacyInit are still false.
                // initBusiness then returns right after its report, and its flag keeps it from
                // running again.
                1 -> {
                    initBusiness()
                }
            }
        }
    }

    private fun initAccount(application: Application) {
        com.weldeza.stepcount.mine.account.AccountConfig.init(application.applicationContext)
        val accountModule = ServiceLocator.get(AccountModule::class.java)
        accountModule.clearCache(application)
        // When Fornax reports ready, the account step stops after clearing the cache, skipping the
        // login SDK and receiver registration.
        if (FornaxManager.isReady(SdkFacade.getState())) return
        accountModule.initLoginSdk()
        run {
            accountModule.accountInfo(true) {  }
            // Receivers are registered here only for a user who is not logged in while SdkFacade
            // is enabled.
            if (!ServiceLocator.get(AgreementModule::class.java).isLogin() && SdkFacade.isEnabled()) {
                val processName = ProcessUtils.Companion.getProcessName()
                onToken(token = processName)
            }
        }

    }

    // initSdks：初始化第三方sdk
    // initBusiness：初始化广告sdk，以及各渠道的一些业务操作
    private fun initBusiness() {
        // The flag is set before the process and privacy checks, so a run that returns early is
        // not retried.
        if (businessInitDone) return
        businessInitDone = true

        val processName = ProcessUtils.Companion.getProcessName()
        application?.let {
            if (ActivityLauncher.isValid(processName)) {
                // 有埋点说明什么方案，上报一下
                ReportHelper.report(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    true
                )
                // With Fornax not ready, a failed privacy init returns from initBusiness itself,
                // which skips agreeAgreementBusinessInit and initAccount as well.
                if (!fornaxReady){
                    // 敏感权限没拿到，别初始化了
                    if (!privacyInit) return

                    ServiceLocator.get(LegacyView::class.java).preloadAll()
                    TinkerInitializer.init(it, PasteHostVariant::class.java)
                    ServiceLocator.get(LegacyView::class.java).applyConfig(PasteManager.getAdIds(), MainActivity::class.java)
                }
                PasteManager.agreeAgreementBusinessInit(it)

                initAccount(it)
            }
        }
    }
}
