/*
 * Runs a splash screen that asks for privacy consent, can wait for a cloud configuration state,
 * shows a splash ad through SplashAdManager and then moves on to the next activity. Consent,
 * either already stored or given through PrivacyDialog or TermsDialog, leads to agreeAgreement.
 * That method sets splashDelay, may start the cloud wait in a coroutine, and calls finishSplash to
 * start the progress countdown. The fields canSkipAd, adPending and agreed are shared between that
 * coroutine and the main-thread callbacks, and an ad is tried only while canSkipAd is false. When
 * the bar fills or the ad ends, onProgressFull runs refreshStatus, which passes canSkipAd to an
 * agreement listener or calls navigateNext.
 */
package com.weldeza.stepcount.splash

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import com.weldeza.stepcount.tools.HandlerUtilsKt.postDelayed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ui.EntryActivity
import ui.SplashProgressBar

import core.lib.ads.splash.SplashAdManager
import core.lib.app.AppScope
import core.lib.app.callback.Callback2
import core.lib.app.cloud.CloudConfigModule
import app.core.lifecycle.FlagController
import app.activity.stack.camera.CameraLauncher
import core.lib.app.router.MainRouter
import core.lib.app.state.AppState
import core.lib.app.trackEvent
import core.lib.app.trackPrivacyEvent
import core.lib.app.trackSplashEvent
import core.lib.app.util.ModuleManager
import core.lib.app.util.ServiceManager
import app.config.RemoteConfig
import app.toast.NetworkUtils
import core.lib.common.privacy.ActivityLauncher
import app.core.lifecycle.ActivityTracker
import core.lib.common.privacy.PrivacyHelper
import core.lib.common.privacy.PrivacyState
import app.policy.dialog.PrivacyDialog
import core.lib.common.privacy.dialog.PrivacyObservable
import app.policy.dialog.TermsDialog
import core.lib.common.privacy.state.CloudConfigState
import core.lib.common.storage.SpUtils
import app.core.ui.common.activity.BaseActivity
import core.lib.common.util.StringDecoder

import fornax.check.FornaxCheck
import app.config2.ConfigService
import app.encoding.lookup.SdkFacade
import app.device.util.MessageSender

/**
 * Open so that subclasses can override hooks such as isSkipAllowed, hasPendingAd, isAdLoaded,
 * shouldSkipAd and getAgreementListener; the base versions return fixed values or the private
 * field.
 */
open class BaseSplashAct : BaseActivity() {
    init {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    @Volatile
    private var canSkipAd = true
    /**
     * Checked by onProgressFull before tryJumpToMain; nothing shown here sets it to true.
     */
    private var hasPendingAd = false
    /**
     * Set when the ad reports onSkip, so that onProgressFull no longer calls tryJumpToMain.
     */
    private var autoFinish = false
    @Volatile
    private var isLoadingAd = false
    private var loadingGroup: Group? = null
    private var contentGroup: Group? = null
    private var progressBar: SplashProgressBar? = null
    private var skipButton: TextView? = null
    private var jumpedToMain = false

    /**
     * Set only by onAdStart once loadAd is requested. While it is false, showAd is passed false
     * rather than canSkipAd.
     */
    private var isAdRequested = false
    private var agreementListener: ActivityLauncher?=null
    /**
     * Countdown length in milliseconds. agreeAgreement replaces it with 5000 or the remote timeout
     * before showProgress and waitWPCloud use it.
     */
    private var splashDelay:Long = 18000L
    /**
     * True only on the first run: onCreate reads a flag that defaults to true and then stores
     * false.
     */
    private var isFirstLaunch = false
    /**
     * Set at the end of agreeAgreement. The coroutine and waitWPCloud show an ad only once it is
     * true.
     */
    private var agreed = false
    /**
     * Set by tryShowAd just before showAd; navigateNext reports the time elapsed since then.
     */
    private var startTime:Long = 0
    /**
     * Set when agreeAgreement starts; the cloud wait reports its cost against it.
     */
    private var loadStartTime:Long = 0
    private var privacyDialog: PrivacyHelper?=null
    /**
     * Becomes true once the cloud decision is known, or at once when no wait is needed.
     * finishSplash then tries an ad.
     */
    private var adPending = false
    /**
     * Left empty, together with the back-key overrides below, so the back button cannot leave the
     * splash.
     */
    override fun onBackPressed() {
    }

    companion object {
        init {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreen()
        privacyDialog = PrivacyHelper(this)
        // Reads the first-run flag and, if it is still true, writes false. Later launches
        // therefore see false.
        isFirstLaunch = {
            var _result=false
            _result=SpUtils.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),true)
            if (_result) {
                SpUtils.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),false)
            }
            _result
        }.invoke()
        setContentView(R.layout.activity_splash)
        AppState.get().apply {
            if (isSessionValid()) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
        initViews()
        // Stored consent skips the dialog; agreeAgreement(true) starts the same flow the dialog's
        // accept path would start.
        if (PrivacyState.isAgreed()) {
            agreeAgreement(true)
        } else {
            showPrivacyAgreementDialog()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key for both key-down and key-up.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppState.get().apply {
            if (isSessionValid()) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses and resumes the progress bar together with the activity.
        progressBar?.pause()
    }

    override fun onResume() {
        super.onResume()
        progressBar?.resume()
    }

    override fun onStop() {
        super.onStop()
        // Passes the stored flag, which defaults to true, and the session validity to the privacy
        // helper.
        privacyDialog?.onStopped(SpUtils.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true),
            AppState.get().isSessionValid())

    }

    override fun onDestroy() {
        super.onDestroy()
        privacyDialog?.dismissDialog()
        // Clears the ad container and destroys the ad manager, so no ad view outlives the
        // activity.
        findViewById<FrameLayout>(R.id.ad_container)?.removeAllViews()
        AppState.get().setActive(false)
        ServiceManager.get(SplashAdManager::class.java).destroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Non-sticky immersive flags are cleared when the user reveals the system bars, so they
        // are set again each time focus returns.
        if (hasFocus) {
            setFullScreen()
        }
    }

    fun isRestrictedDevice():Boolean{
        // Compares the lowercased manufacturer against two decoded names.
        val  manufacturer = android.os.Build.MANUFACTURER.lowercase()

        return if(manufacturer == StringDecoder.decode(byteArrayOf(), byteArrayOf()) || manufacturer==StringDecoder.decode(byteArrayOf(), byteArrayOf())){
            true
        }else{
            false
        }
    }

    open fun isSkipAllowed():Boolean{
        return false
    }

    /** Whether a splash ad may be shown for the current page. */
    open fun canShowAd(): Boolean = true

    /** Runs once the user agreed to the privacy terms. */
    open fun onPrivacyAccepted() {}

    open fun findCachedView(id: Int): View? = findViewById(id)

    open fun isValidId(id: Int): Boolean = id != View.NO_ID
    open fun hasPendingAd():Boolean{
        return false
    }

    /**
     * Offline, the content group appears after 5000 ms and the bar starts with no completion
     * callback. Online, the bar runs for splashDelay plus 1000 ms (6000 ms when splashDelay is
     * 5000) and then calls onProgressFull.
     */
    fun showProgress(){
        loadingGroup?.isVisible=true
        if(!NetworkUtils.Companion.isConnected(this)){
            postDelayed(5000L){
                contentGroup?.isVisible=true
            }
            progressBar?.start()
            return
        }
        contentGroup?.isVisible=false
        privacyDialog?.cancel()
        trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        progressBar?.setProgress(splashDelay+1000){
            onProgressFull()
        }
    }

    open fun onAdLoadStart(){

    }

    /**
     * Declining the first dialog opens TermsDialog. Accepting either dialog stores consent and
     * runs agreeAgreement; declining TermsDialog stores refusal and clears AppState.
     */
    fun showPrivacyAgreementDialog(){
        PrivacyDialog(this) {
            if(it){
                PrivacyState.setAgreed(true)
                agreeAgreement()
                MessageSender.dismiss()
                trackPrivacyEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }else{
                trackPrivacyEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                TermsDialog(this) {
                    if(it){
                        PrivacyState.setAgreed(true)
                        agreeAgreement()
                        MessageSender.dismiss()
                        trackPrivacyEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result = StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    }else{
                        PrivacyState.setAgreed(false)
                        AppState.get().clear()
                        MessageSender.close()
                        trackPrivacyEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result = StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    }
                }.show()
            }
        }.show()
        // Runs right after the dialog is shown, before the user answers.
        MessageSender.show()
        trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    open fun getAgreementListener():ActivityLauncher?
    {
        return agreementListener
    }

    open fun isAdLoaded():Boolean
    {
        return false
    }


    fun initViews() {
        loadingGroup = findViewById<Group>(R.id.loading_group)
        contentGroup = findViewById<Group>(R.id.content_group)
        progressBar = findViewById<SplashProgressBar>(R.id.progress_bar)
        skipButton = findViewById<TextView>(R.id.skip_button)
        val adContainer = findViewById<FrameLayout>(R.id.ad_container)

        // Set up skip button click listener
        skipButton?.setOnClickListener {
            finishSplash()
        }
    }
    /**
     * Acts at most once per activity, and only when an ad was allowed and there is no valid
     * session. It then cancels and finishes every ad in SplashAdManager.
     */
    fun tryJumpToMain(){
        if (!jumpedToMain && !canSkipAd && !AppState.get().isSessionValid()) {
            jumpedToMain = true
            ServiceManager.get(SplashAdManager::class.java).cancelAll()
            ServiceManager.get(SplashAdManager::class.java).finishAll()


        }
    }

    /**
     * With a valid session the splash just finishes. Otherwise, when an ad was allowed and
     * ActivityTracker is not enabled, it goes to EntryActivity or the camera launcher; in every
     * other case it goes to the router's target.
     */
    fun navigateNext() {

        if (AppState.get().isSessionValid()) {
            finish()
        } else {

            if(!canSkipAd)
            {
                val loadTime= System.currentTimeMillis()-startTime
                val wpOnline_str = if(autoFinish)  {StringDecoder.decode(byteArrayOf(), byteArrayOf())  } else StringDecoder.decode(byteArrayOf(), byteArrayOf())
                trackSplashEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), state = wpOnline_str,
                    type = StringDecoder.decode(byteArrayOf(), byteArrayOf()), costTime = loadTime)
            }
            var target: Class<*>

            if(!canSkipAd&&!ActivityTracker.isEnabled()){
                target = if (!ServiceManager.get(CameraLauncher::class.java).isReady()){
                    EntryActivity::class.java
                }else  ModuleManager.get(CameraLauncher::class.java).getLauncherClass()
            }else{
                target =ModuleManager.get(MainRouter::class.java).showTarget()
            }

            val intent = Intent().apply {
                // The explicit component uses this app's package with the chosen class name.
                component = ComponentName(this@BaseSplashAct.packageName,target.name)
            }

            // The splash finishes only if the intent resolves; otherwise it stays open.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                finish()

            }
        }
    }


    /**
     * Polls every 500 ms, so 18000 ms allows at most 36 passes. A state of 0 or 1 ends the loop
     * and returns state == 1. Otherwise the result is the last needWait() value, whether the loop
     * stopped because needWait() returned false or because the time ran out.
     */
    private suspend fun waitWPCloud(maxWaitTime: Long): Boolean {
        var canShow=true
        val loopInterval = 500L

        withContext(Dispatchers.Default) {
                var waitTime=maxWaitTime

                // Poll the cloud state until it settles or the wait time runs out
                while (canShow&&waitTime>0) {
                   canShow=ModuleManager.get(CloudConfigModule::class.java).needWait()

                    val  wpCloudConfig =ConfigService.getState()

                    if (  wpCloudConfig == 0||wpCloudConfig==1) {
                        canShow = wpCloudConfig == 1
                        CloudConfigState.setLoaded(true)
                        val launchType = if (isFirstLaunch) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val costTime = System.currentTimeMillis() - loadStartTime
                        trackSplashEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), state = wpCloudConfig.toString(),
                            extra = launchType, type = StringDecoder.decode(byteArrayOf(), byteArrayOf()), costTime = costTime)
                        // This leaves only the withContext block; canShow is still returned below.
                        return@withContext
                    }
                    delay(loopInterval)
                    waitTime-=loopInterval
                    // In the last 5000 ms, and only when isSkipAllowed() is true, each pass tries
                    // showAd on the main thread while no ad is loading.
                    if(waitTime<=5000 && !isLoadingAd && isSkipAllowed())
                    {
                        withContext(Dispatchers.Main) {
                            if (agreed) {
                                showAd(if (isAdRequested) canSkipAd else false)
                            }
                        }
                    }

                }

            }
        return canShow
    }

    fun agreeAgreement(agreed:Boolean = false){
        onPrivacyAccepted()
        PrivacyObservable.notifyObservers(0)
        onAdLoadStart()
        val needWait = ModuleManager.get(CloudConfigModule::class.java).needWait()
        loadStartTime = System.currentTimeMillis()
        // Example: when isSkipAllowed() is true, the countdown is 5000 ms and the cloud wait also
        // lasts at most 5000 ms.
        splashDelay=if(isSkipAllowed()) 5000L else  RemoteConfig.INSTANCE.getTimeout()

        if(isFirstLaunch){
            trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), delay = splashDelay)
            trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), delay = splashDelay)
        }
        if(needWait){
            AppScope.create(StringDecoder.decode(byteArrayOf(), byteArrayOf())).launch{
                // The wait suspends off the main thread, so this assignment happens after agreed =
                // true and after finishSplash below.
                canSkipAd=waitWPCloud(splashDelay)
                // An ad that is already loaded forces canSkipAd to false, so that ad can still be
                // shown.
                if(canSkipAd&&isAdLoaded()){
                    canSkipAd=false
                }
                val loadTime= System.currentTimeMillis()-loadStartTime
                trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), costTime = loadTime)
                withContext(Dispatchers.Main){
                    // From here on, later finishSplash calls, for example from the skip button, go
                    // through tryShowAd.
                    adPending=true
                    if(!canSkipAd){
                        SpUtils.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                        PrivacyObservable.notifyObservers(1)
                    }
                    if(this@BaseSplashAct.agreed)
                    {
                        showAd(if (isAdRequested) canSkipAd else false)
                    }

                }

            }
        }else{
            SpUtils.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            trackSplashEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                result = StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                type = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            onAdStart()
            // needWait is false here, so canSkipAd becomes false and an ad may be tried.
            canSkipAd=needWait
            adPending=true
            PrivacyObservable.notifyObservers(1)
        }
        this.agreed=true
        // In the wait path adPending is still false at this point, so only showProgress runs.
        finishSplash()
    }

    fun onAdStart() {
        // A valid session means no ad load is requested.
        if (AppState.get().isSessionValid()) {

            return

        }

        val isWarmLaunch=ConfigService.getState()
        if(shouldSkipAd(isWarmLaunch))
        {
            return
        }
        // For status 3, a pending ad reported by hasPendingAd() stops the load request.
        val status = adStatus(isWarmLaunch)
        if(status==3){
            if(hasPendingAd()){
                return
            }
        }
        isAdRequested=true
        // Marks the load as requested so that later showAd calls pass canSkipAd through.
        ServiceManager.get(SplashAdManager::class.java).loadAd(status, findViewById<FrameLayout>(R.id.ad_container),1)

    }
    fun onProgressFull(){
        // Ad callbacks also land here, but nothing happens until the bar reports at least 100.
        if ((progressBar?.progress ?: 0) < 100){
            return
        }
        progressBar?.finish()
        if(!autoFinish){
            if(!hasPendingAd){
                tryJumpToMain()
            }
        }
        refreshStatus()
    }
    /**
     * Uses the same status and pending-ad check as onAdStart. Finish and error go through
     * onProgressFull; skip jumps at once.
     */
    fun showAd(isRequested:Boolean){
        val status = adStatus(ConfigService.getState())
        if(status==3){
            if(hasPendingAd()){
                return
            }
        }
        ServiceManager.get(SplashAdManager::class.java).showAd(status,
            isRequested, findViewById<FrameLayout>(R.id.ad_container),1,
                object : Callback2() {
                    override fun onFinish() {
                        super.onFinish()
                        onProgressFull()

                    }

                    override fun onError(error: String, message: String) {
                        super.onError(error, message)
                        onProgressFull()

                    }

                    override fun onSkip() {
                        super.onSkip()
                        autoFinish = true
                        tryJumpToMain()

                    }
                }
            )
    }

    open fun shouldSkipAd(isWarmLaunch: Int):Boolean{
        return false
    }


    /**
     * First launch gives 0 when the state is 0 and 3 otherwise. Later launches give 2 with a valid
     * session, else 1 for state 0 and 3 otherwise. Example: second launch, no session, state 0
     * gives 1.
     */
    fun adStatus(isWarmLaunch: Int):Int{
        return if (isFirstLaunch) {
            if(isWarmLaunch==0) 0 else 3
        } else {
            if (AppState.get().isSessionValid()) {
                2
            } else {
              if(isWarmLaunch==0) 1 else 3
            }
        }
    }

    fun finishSplash() {


        // An ad is attempted only after the cloud decision is known; the countdown starts in
        // either case.
        if (adPending) {
            tryShowAd()

        }
        showProgress()
    }

    fun setFullScreen() {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Hides both the status bar and the navigation bar and lays content out behind them.
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    fun refreshStatus(){

        val adloaded_str=if(canSkipAd) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else  StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val isPro_str=if(RemoteConfig.INSTANCE.isSplashEnabled()) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else  StringDecoder.decode(byteArrayOf(), byteArrayOf())

        // Collects the flags and version details for one tracking event, then decides between the
        // listener and navigateNext.
        val version_str=FornaxCheck.getVersionName().toString()
        val adSuccessRate_str=SdkFacade.getChannelId().toString()
        val cloudState_str=ConfigService.getState().toString()
        trackSplashEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result = adloaded_str,
            extra = adSuccessRate_str, type = isPro_str, cloudState = cloudState_str, info = version_str)
        // A listener, when a subclass supplies one, takes over navigation and receives canSkipAd.
        if(getAgreementListener()!=null)
        {
            getAgreementListener()?.invoke(canSkipAd)
        }else{
            navigateNext()
        }
    }

    /**
     * Returns without acting when offline, when ads are blocked, when FlagController reports a
     * pending ad or a count of -1, or when a load is already in progress. Otherwise it marks a
     * load as started.
     */
    fun tryShowAd(isRequested:Boolean = false){
        if(!NetworkUtils.Companion.isConnected(this))
        {
            return
        }
        val pendingAd=ModuleManager.get(FlagController::class.java).isPending()
        val adCount=ModuleManager.get(FlagController::class.java).getCount()
        if(canSkipAd){
            return
        }
        if(pendingAd||adCount==-1){
            return
        }
        if(isLoadingAd){
            return
        }
        isLoadingAd=true
       if(ModuleManager.get(FlagController::class.java).isPending())
       {
           return
       }
        // The first element of the split remote link must equal a decoded value, or the session
        // must be valid, before an ad is shown.
        val status=  RemoteConfig.INSTANCE.getLink()?.split(*charArrayOf())
        val taskid=if(status!=null&&status!=null) status!![0] else null
        if(taskid==StringDecoder.decode(byteArrayOf(), byteArrayOf())|| AppState.get().isSessionValid()){
            startTime= System.currentTimeMillis()
            showAd(isRequested)
            if (!canSkipAd && AppState.get().isSessionValid()) {
            }

        }

    }

}
