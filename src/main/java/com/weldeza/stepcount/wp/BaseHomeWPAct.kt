/*
 * Home activity base that builds a fragment pager and a bottom TabBar from a TabProvider, logs a
 * startup event on creation and switches tabs when a new intent carries a tab index. initBottomBar
 * must run in onCreate first, because the lateinit pager is used by onTabSelected and
 * handleTabExtras. Taps on the bar reach onTabSelected, which forwards to the pager and restyles
 * the bar. Intent-driven switches update the pager and the bar directly. The back key shows a
 * toast instead of closing the activity.
 */
package com.weldeza.stepcount.wp

import app.util.codec.ByteStringDecoder
import app.config.RemoteConfig
import app.home.ui.HomeTabProvider
import app.home.ui.PreferenceHolder
import app.home.ui.TabProvider
import app.toast.ToastResUtils
import app.core.ui.common.activity.BaseActivity
import fragment.TabFragmentPager
import app.core.base.ui.util.DensityUtil
import app.core.service.EventLogger
import app.module.core.ServiceLocator
import app.core.service.task.UiExecutor
import app.core.service.user.UserStatusProvider
import app.prompt.BaseRecord
import app.report.device.StartupManager
import app.result.TabBar

abstract class BaseHomeWPAct : BaseActivity(), TabBar.OnTabSelectedListener {

    private lateinit var pager: TabFragmentPager
    private var tabBar: TabBar? = null
    /**
     * Subclasses may override this; if it is null when initBottomBar runs, a HomeTabProvider is
     * created and stored here.
     */
    open var tabProvider: TabProvider? = null

    /**
     * super is not called, so the activity is not finished; the toast is shown through UiExecutor.
     */
    override fun onBackPressed() {
        UiExecutor.instance.execute {
            ToastResUtils.show(this, R.string.back_pressed_tip, 0)

        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        initBottomBar()

        // Reset to false on every creation, including recreation after a configuration change.
        PreferenceHolder.setter.setValue(false)

        val provider = ServiceLocator.get(UserStatusProvider::class.java)
        // The first true branch wins, so night mode takes priority over the browser flag, and the
        // browser flag takes priority over the login check.
        val entryStatus = when {
            provider.isNightMode() -> ByteStringDecoder.decode(byteArrayOf(),byteArrayOf())
            RemoteConfig.INSTANCE.isBrowserEnabled() -> ByteStringDecoder.decode(byteArrayOf(),byteArrayOf())
            !provider.isLoggedIn() -> ByteStringDecoder.decode(byteArrayOf(),byteArrayOf())
            else -> ByteStringDecoder.decode(byteArrayOf(),byteArrayOf())
        }
        // steps stays null when the user has neither permission nor pro status, and it is passed
        // as the event's extra.
        val steps = when {
            provider.hasPermission() -> ByteStringDecoder.decode(byteArrayOf(),byteArrayOf())
            provider.isPro() -> ByteStringDecoder.decode(byteArrayOf(),byteArrayOf())
            else -> null
        }
        EventLogger.log(ByteStringDecoder.decode(byteArrayOf(),byteArrayOf()), entryStatus, extra = steps)
    }

    override fun onNewIntent(intent: android.content.Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls return the new one, which
        // handleIntent then reads.
        setIntent(intent)
        handleIntent(getIntent())
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ByteStringDecoder.decode(byteArrayOf(),byteArrayOf()), null)
    }

    override fun onStart() {
        super.onStart()
        // Called in this order on every start, not only the first.
        StartupManager.prepare()
        StartupManager.check()
        StartupManager.start()
        BaseRecord.report()
    }

    /**
     * Invoked by the TabBar through the listener set in initBottomBar.
     */
    override fun onTabSelected(position: Int) {
        pager.onTabSelected(position)
        tabProvider?.applyBackground(tabBar, position)
    }

    /**
     * intCode must be 0..4; any other value maps to -1 and nothing changes. For example, 7 is
     * ignored, and 2 is skipped when the bar already shows tab 2.
     */
    private fun handleTabExtras(intCode: Int, f1: Int, f2: Int) {
        // Only tab indices 0..4 are accepted
        var targetIndex = when (intCode) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> -1
        }
        if (targetIndex != -1) {
            // If tabBar is null, already is false, so the pager still switches even though no bar
            // is updated.
            val already = tabBar != null && tabBar!!.currentItem == targetIndex
            if (!already) {
                pager.onTabSelected(targetIndex)
                tabBar?.setCurrentItem(targetIndex)
            }
        }
    }

    private fun handleIntent(intent: android.content.Intent) {
        val extras = intent.extras
        // When the extras or the key are missing, i1 falls back to -1, so a plain new intent
        // leaves the current tab alone.
        val i1 = extras?.getInt(ByteStringDecoder.decode(byteArrayOf(),byteArrayOf()), -1) ?: -1
        val i2 = extras?.getInt(ByteStringDecoder.decode(byteArrayOf(),byteArrayOf()), -1) ?: -1
        val i3 = extras?.getInt(ByteStringDecoder.decode(byteArrayOf(),byteArrayOf()), 16) ?: 16
        handleTabExtras(i1, i2, i3)
    }
    private fun initBottomBar() {
        val config = tabProvider ?: HomeTabProvider().also { tabProvider = it }

        pager = TabFragmentPager(
            this,
            R.id.tabContainer,
            config.getTabCount()
        ).apply {
            setFragmentFactory { position -> config.createFragment(position) }
            // The pager starts on tab 0 to match setCurrentItem(0) on the bar below.
            onTabSelected(0)
        }

        // The bar may be absent from the layout; tabBar is then null and later ?. calls skip it.
        val bar = findViewById<TabBar?>(R.id.bottomTabs)
        if (bar != null) {
            if (config.isEnabled()) {
                bar.setItems(config.getTabItems())
            } else {
                bar.setItemsNoText(config.getTabItems())
            }
            bar.setSelectedTabListener(this)
            bar.setCurrentItem(0)
        }
        tabBar = bar

        // When isEnabled is false, the items are shown without text, and the bar height is fixed
        // at 64 dp converted to pixels.
        if (!config.isEnabled() && tabBar?.getLayoutParams() != null) {
            tabBar!!.getLayoutParams().height = DensityUtil.dp2px(this, 64f)
        }

        // Applies the initial background; later tab changes use the overload that also takes the
        // position.
        config.applyBackground(tabBar)
    }

}
