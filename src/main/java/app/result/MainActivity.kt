/*
 * Hosts the app's bottom-tab shell and gates it on the account state. setupTabs builds a TabBar
 * and a TabFragmentPager whose factory maps tab indices to fragments, and selectTab keeps the two
 * in step. While no account is logged in, a touch outside the tab bar opens the purchase screen,
 * and a floating button opens a session. Local broadcasts record pause times and, after a long
 * enough absence, queue a handler message that launches the splash screen. Both the receiver and
 * the handler are cleared in onDestroy.
 */
package app.result

import app.core.ui.common.activity.BaseActivity
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.activity.stack.ActivityStackManager
import app.analytics.events.EventLoggerKt.logEvent
import app.module.account.AccountModule
import app.module.core.ModuleRegistry
import app.module.core.ServiceLocator
import app.module.fragment.FragmentModule
import app.core.base.config.SessionConfig
import app.preview.CameraFragment2
import app.prompt.BaseRecord
import app.toast.ToastResUtils
import app.config.RemoteConfig
import app.util.codec.ByteStringDecoder
import app.ui.support.ViewHitChecker
import app.report.device.ActivityLauncher
import app.report.device.StartupManager
import app.prompt.AgreementHelper
import app.floating.control.FloatingScopeControl
import app.floating.helper.FloatingScopeHelper
import com.petterp.floatingx.assist.FxGravity
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.common_data.DisposableEventEntity
import com.weldeza.stepcount.home.HomeFragment
import com.weldeza.stepcount.home.R
import fragment.TabFragmentPager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), TabBar.OnTabSelectedListener {
    private lateinit var tabPager: TabFragmentPager
    private var tabBar: TabBar? = null
    /**
     * Wall-clock time of the last pause broadcast; the reentry branch of actionReceiver compares
     * against it to decide whether the app was away long enough.
     */
    private var lastPausedTime: Long = 0
    /**
     * Built on first use (from showFloating) and attached to this activity; NONE synchronization
     * is enough because it is only touched on the main thread.
     */
    private val floatingControl: FloatingScopeControl by lazy(LazyThreadSafetyMode.NONE) {
        FloatingScopeHelper.Builder().apply {
            val screenWidth = resources.displayMetrics.widthPixels.toFloat()
            // Places the button 200 px in from the left edge of the screen width, so on a 1080
            // px-wide screen it sits at x = 880.
            val floatingX = screenWidth - 200f
            setGravity(FxGravity.RIGHT_OR_BOTTOM)
            setOffset(0f,300f,0f,0f)
            setEnabled(true)
            setX(floatingX)
            setLayout(com.weldeza.stepcount.home.R.layout.floating_layout)
            addClickListener {
                ModuleRegistry.get(AccountModule::class.java).openSession(this@MainActivity)
            }
        }.build().attach(this)
    }

    /**
     * Only ACTION_DOWN is checked, so one tap triggers at most one redirect; later move/up events
     * of that gesture go through to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()
            // Raw screen coordinates are used because the hit test is against the tab bar's
            // on-screen bounds, not coordinates local to this window.
            if (!ViewHitChecker.INSTANCE.hitTest(findViewById<View?>(R.id.bottom_tab_bar), x, y)) {
                val splashEnabled = RemoteConfig.INSTANCE.isSplashEnabled()
                // Both conditions are needed: a logged-in user or a remote config with splash
                // disabled always falls through to normal dispatch.
                if (!ModuleRegistry.get(AccountModule::class.java).isLoggedIn() && splashEnabled) {
                    val targetClass = ModuleRegistry.get(AccountModule::class.java).getPurchaseActivity()
                    val intent = Intent(this, targetClass)
                    intent.putExtra(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
                    startActivity(intent)
                    // Returning true consumes the touch so the underlying view never receives it.
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            ModuleRegistry.get(AccountModule::class.java).isLoggedIn()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        ActivityStackManager.get().throttle(3000L) {
            ToastResUtils.show(this, R.string.not_allowed_device, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ActivityLauncher.getInstance().attach(this)
        // Tabs must exist before anything that calls selectTab or tabPager, which is lateinit and
        // would throw if read first.
        setupTabs()
        AgreementHelper.setAgreed(false)
        registerActionReceiver()
        // Posting to the container defers showing the floating button until after the first layout
        // pass, when the view is attached.
        findViewById<FrameLayout>(R.id.fragment_container).post { showFloating() }
        if (PasteManager.isDisposable) {
            val decorView = findViewById<FrameLayout>(R.id.fragment_container)
            // Handling the launch intent one second later gives the tabs and fragments time to be
            // created first.
            decorView?.postDelayed({ handleIntent(intent) }, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityLauncher.getInstance().detach(this)
        // Unregisters the receiver registered in onCreate, and dropping all handler messages stops
        // a pending splash launch against a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // setIntent replaces the stored launch intent, so getIntent() here reads the new extras
        // rather than the original ones.
        selectTabFromIntent(getIntent())
        if (PasteManager.isDisposable) {
            handleIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
    }

    override fun onStart() {
        super.onStart()
        StartupManager.prepare()
        StartupManager.start()
        StartupManager.resume()
        BaseRecord.start()
    }

    /**
     * Registers for three actions through LocalBroadcastManager, so only broadcasts sent inside
     * this app process reach the receiver.
     */
    private fun registerActionReceiver() {
        val filter = IntentFilter().apply {
            addAction(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            addAction(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            addAction(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter)
    }

    override fun onTabSelected(position: Int) {
        tabPager.onTabSelected(position)
    }

    private val actionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    if (ActivityStackManager.get().getTopActivity() !is MainActivity) return
                }

                // Pause branch: records the time and cancels any splash message still queued from
                // an earlier resume.
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    lastPausedTime = System.currentTimeMillis()
                    handler.removeCallbacksAndMessages(null)
                }

                // Resume branch: e.g. paused at 10000 ms, resumed at 15000 ms with a 3000 ms delay
                // gives 5000 >= 3000, so the message is posted 100 ms later; a shorter absence
                // posts nothing.
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    handler.removeCallbacksAndMessages(null)
                    val requiredDelayMillis = RemoteConfig.INSTANCE.getRetryDelay()
                    if (System.currentTimeMillis() - lastPausedTime >= requiredDelayMillis) {
                        handler.sendEmptyMessageDelayed(MSG_MAIN_REENTRY_AD, 100)
                    }
                }
            }
        }
    }
    private var splashPending = false
    /**
     * Bound to the main looper so handleMessage runs on the UI thread and may start activities
     * directly.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_MAIN_REENTRY_AD) {
                // Logged-in users never get the splash; the message is silently dropped.
                if (ModuleRegistry.get(AccountModule::class.java).isLoggedIn()) return
                val config = RemoteConfig.INSTANCE.getLink()
                val splashPlacementId = config?.split(*charArrayOf())?.get(1)
                // The splash only runs when the second field of the remote link matches the
                // expected placement value.
                if (splashPlacementId != ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())) return
                splashPending = true
                ActivityStackManager.get().setEnabled(true)
                PasteManager.goSplashActivity(this@MainActivity, true)
                // Zero animations make the splash appear without a transition.
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * sticky = true means EventBus also delivers the last posted event of this type when the
     * subscriber registers, not only events posted afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiveSoundRecongnizedmsg(soundRecongnizedEvent: DisposableEventEntity?) {
        val isLoggedIn = ServiceLocator.get(AccountModule::class.java).isLoggedIn()
        val isFirstLaunch = ServiceLocator.get(SessionConfig::class.java).isFirstLaunch
        // The login check runs only when all three flags hold, including a first launch.
        if (PasteManager.isDisposable && isLoggedIn && isFirstLaunch) {
            ServiceLocator.get(AccountModule::class.java).checkLogin(this, null)
        }
    }

    /**
     * A null intent or a missing flag extra (defaulting to false) does nothing.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val shouldRecognize = intent.getBooleanExtra(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
            if (shouldRecognize) {
                ServiceLocator.get(AccountModule::class.java).checkLogin(this, null)
            }
        }
    }

    private fun showFloating() {
        floatingControl.show()
    }

    /**
     * Missing extras fall back to -1 for both indices and 16 for the span count; with firstIndex
     * -1, selectTab only resets to the home tab.
     */
    private fun selectTabFromIntent(intent: Intent) {
        val extras = intent.extras
        val firstIndex = extras?.getInt(EXTRA_FIRST_INDEX, -1) ?: -1
        val secondIndex = extras?.getInt(EXTRA_SECOND_INDEX, -1) ?: -1
        val spanCount = extras?.getInt(EXTRA_SPAN_COUNT, 16) ?: 16
        selectTab(firstIndex, secondIndex, spanCount)
    }

    /**
     * Unknown indices leave target at -1; the matching cases log an event (the account tab does
     * not) before selecting.
     */
    private fun selectTab(firstIndex: Int, secondIndex: Int = -1, spanCount: Int = 16) {
        var target = -1
        when (firstIndex) {
            TAB_HOME -> {
                logEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                target = TAB_HOME
            }

            TAB_ACCOUNT -> {
                target = TAB_ACCOUNT
            }

            TAB_FLOW -> {
                logEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                target = TAB_FLOW
            }

            TAB_COMPASS -> {
                logEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                target = TAB_COMPASS
            }
        }
        tabPager.onTabSelected(0) // 统一重置到首页
        // 仅在目标索引有效时切换Tab
        if (target != -1 && (tabBar == null || tabBar!!.getCurrentItem() != target)) {
            tabPager.onTabSelected(target)
            tabBar?.setCurrentItem(target)
        }

    }

    /**
     * Tab bar and pager are kept in sync by hand: the bar reports taps through onTabSelected, and
     * selectTab pushes programmatic choices back to the bar.
     */
    private fun setupTabs() {
        tabBar = findViewById<TabBar?>(R.id.bottom_tab_bar)
        val items = arrayOf<TabBar.TabItem?>(
            TabBar.TabItem(R.drawable.tab_home_n, R.drawable.tab_home_h, R.color.color_4ba168_n, R.color.color_656a6f_n, R.string.tab_home),
            TabBar.TabItem(R.drawable.tab_heart_rate_n, R.drawable.tab_mine_h, R.color.color_4ba168_n, R.color.color_656a6f_n, R.string.tab_heart_rate),
            TabBar.TabItem(R.drawable.tab_compass_n, R.drawable.tab_heart_rate_h, R.color.color_4ba168_n, R.color.color_656a6f_n, R.string.tab_compass)
        )
        tabBar?.setItems(items)

        // The pager is given 4 as its count, matching the four TAB_ indices the factory handles.
        tabPager = TabFragmentPager(this, R.id.fragment_container, 4)
        // Fragments come from this factory per index; any index outside 0..3 falls back to the
        // camera fragment.
        tabPager.setFragmentFactory { index ->
            when (index) {

                TAB_HOME -> HomeFragment()
                TAB_FLOW -> ServiceLocator.get(FragmentModule::class.java).createFragment()
                TAB_ACCOUNT -> ServiceLocator.get(AccountModule::class.java).createFragment()
                TAB_COMPASS -> CameraFragment2()
                else -> CameraFragment2()
            }
        }

        tabBar?.setSelectedTabListener(this)
        tabBar?.setCurrentItem(0)
        // Forces the initial home selection through the same path as intents, so the home event is
        // logged on startup too.
        selectTab(TAB_HOME)
    }

    /**
     * Tab indices must match the order the pager factory and selectTab use.
     */
    companion object {
        private const val TAB_COMPASS = 3
        private const val TAB_ACCOUNT = 2
        private const val TAB_FLOW = 1
        private const val TAB_HOME = 0

        /**
         * Distinct what-code so handleMessage ignores any other message on this handler.
         */
        private const val MSG_MAIN_REENTRY_AD = 0x10003

        val EXTRA_FIRST_INDEX: String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        val EXTRA_SECOND_INDEX: String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        val EXTRA_SPAN_COUNT: String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

        init {
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
