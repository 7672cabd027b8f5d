/*
 * Builds the account tab: its view wires click handlers that open the purchase page, result list,
 * cache viewer, settings, agreements, a copy dialog and one-tap login, and fills a grid of six
 * result types that launch the camera. The user header (name, VIP expiry, VIP badge) is redrawn by
 * updateUserInfo on view creation, on every resume, after a one-tap login succeeds, and when the
 * view model reports a completed WeChat binding. Different login checks are used per action:
 * AccountStore for the header and name tap, SessionConfig for the agreement rows, and
 * AccountModule for the result grid.
 */
package com.weldeza.stepcount.mine.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.base.common.codec.StringDecoder
import app.toast.ToastHelper
import app.ui.fragment.LazyLoadFragment
import app.base.common.user.VipInfoStore
import app.ui.privacy.CopyDialog
import app.login.store.AccountStore
import app.ui.agreement2.LoadListener
import app.ui.agreement2.OneKeyLogin
import app.core.arch.lifecycle.observe
import app.core.arch.factory.AppViewModelFactory
import app.module.account.AccountModule
import app.activity.stack.camera.CameraLauncher
import app.activity.stack.camera.CameraSlot
import app.activity.stack.camera.ResultConfigFactory
import app.activity.stack.camera.ResultLabels
import app.core.base.config.SessionConfig
import app.base.service.logEvent
import app.base.service.logPageView
import app.module.core.ModuleRegistry
import app.module.core.ServiceLocator
import app.bridge.service.ServiceBridge
import app.navigation.openSettings
import com.weldeza.bridge.home.ResultType
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.encoding.lookup.SdkFacade
import app.result.IapH5Activity
import app.result.ResultListActivity
import screens.ResultTypeList
import app.result.ViewCacheActivity

class MineFragment : LazyLoadFragment()
{
    /**
     * Page key shared by logPageView and every logEvent call in this fragment, so all analytics
     * for this screen are grouped under one name.
     */
    private val pageName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Resolved lazily on first access, so the factory's requireActivity call only runs once the
     * fragment is attached; onViewCreated is the first user.
     */
    val viewModel: MineViewModel by viewModels {
        AppViewModelFactory.from(requireActivity())
    }

    override fun initView(savedInstanceState: Bundle?)
    {

    }

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_mine
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // 埋点事件
        logPageView(pageName)

        requireView().findViewById<TextView>(R.id.tv_iap).setOnClickListener {
            context?.let { ctx ->
                startActivity(Intent(ctx, IapH5Activity::class.java))
            }
            logEvent(pageName, label = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_result_list)?.setOnClickListener {
            context?.let { ctx ->
                startActivity(Intent(ctx, ResultListActivity::class.java))
            }
        }

        // Lifetime VIP holders get no action here; other users, including time-limited VIPs, are
        // sent to the purchase page.
        requireView().findViewById<ImageView>(R.id.iv_vip)?.setOnClickListener {
            if (!AccountStore.isLifetimeVip())
            {
                startActivity(Intent(it.context, IapH5Activity::class.java))
            }
        }

        // Tapping the name starts WeChat binding only for users not logged in; the outcome arrives
        // asynchronously through wechatBound, which observeData turns into a header refresh.
        requireView().findViewById<TextView>(R.id.tv_user_name)?.setOnClickListener {
            activity?.let {
                if (!AccountStore.isLoggedIn())
                {
                    viewModel.bindWechat(it)
                }
            }
        }

        // Logged-in users get the agreement URL as an intent to the system, while others get it
        // through ServiceBridge.openPage with a localized title; both read the same PasteManager
        // URL.
        requireView().findViewById<RelativeLayout>(R.id.rl_privacy)?.setOnClickListener {
            if (ServiceLocator.get(SessionConfig::class.java).isLoggedIn())
            {
                val uri = Uri.parse(PasteManager.getPrivacyAgreement())
                val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), uri)
                activity?.startActivity(intent)
            }
            else
            {
                ServiceLocator.get(ServiceBridge::class.java).openPage(
                    it.context,
                    getString(R.string.privacy_policy),
                    PasteManager.getPrivacyAgreement()
                )
            }
        }

        // Same two-way split as the privacy row, using the user agreement URL and title.
        requireView().findViewById<RelativeLayout>(R.id.rl_user_agreement)?.setOnClickListener {
            if (ServiceLocator.get(SessionConfig::class.java).isLoggedIn())
            {
                val uri = Uri.parse(PasteManager.getUserAgreement())
                val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), uri)
                activity?.startActivity(intent)
            }
            else
            {
                ServiceLocator.get(ServiceBridge::class.java).openPage(
                    it.context,
                    getString(R.string.user_agreement),
                    PasteManager.getUserAgreement()
                )
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_settings)?.setOnClickListener {
            openSettings(getHostActivity())
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_view_cache).setOnClickListener {
            context?.let { ctx ->
                startActivity(Intent(ctx, ViewCacheActivity::class.java))
            }
        }

        requireView().findViewById<TextView>(R.id.tv_version)?.text = SdkFacade.getVersionName()

        requireView().findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            context?.let { ctx ->
                CopyDialog(ctx).show()
            }
            logEvent(pageName, label = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        // One CameraSlot per supported result type, pairing its config with a grid icon; the order
        // here is the order shown.
        val resultList = arrayListOf(
            CameraSlot(
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_GANGGUAN),
                R.drawable.ic_gangguan
            ),
            CameraSlot(
                ResultConfigFactory.INSTANCE.create(ResultType.TYEP_FANGMU),
                R.drawable.ic_fangmu
            ),
            CameraSlot(
                ResultConfigFactory.INSTANCE.create(ResultType.TYEP_YUANMU),
                R.drawable.ic_yuanmu
            ),
            CameraSlot(
                ResultConfigFactory.INSTANCE.create(ResultType.TYEP_YAOWAN_KELI),
                R.drawable.ic_yaowan_keli
            ),
            CameraSlot(
                ResultConfigFactory.INSTANCE.create(ResultType.TYEP_GANGJIN),
                R.drawable.ic_gangjin
            ),
            CameraSlot(
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_FLOWER),
                R.drawable.ic_flower
            ),
            )

        requireView().findViewById<ResultTypeList>(R.id.rv_result_types)?.setNewDataList(resultList)
        // A tap goes through openResultPage, so the camera launch only happens for logged-in
        // users; others are sent to the login page with the tapped type.
        requireView().findViewById<ResultTypeList>(R.id.rv_result_types)?.setOnItemClickListener { config ->

            openResultPage(config.resultPage.type){
                activity?.apply {
                    // Checked before logging and launching because requireActivity below would
                    // throw, and starting a launch from a finishing host is not useful.
                    if (!isDestroyed && !isFinishing) {
                        logEvent(pageName, label = ResultLabels.getLabel(config.resultPage))
                        // The launch builds a fresh config from the tapped type instead of reusing
                        // the slot's config object.
                        ModuleRegistry.get(CameraLauncher::class.java).launch(requireActivity(),
                            ResultConfigFactory.INSTANCE.create(config.resultPage.type),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_login)?.setOnClickListener {
            // onSuccess refreshes the header only while the fragment still has a context; the
            // start, error and finish callbacks are intentionally empty, so a failed login leaves
            // the screen unchanged.
            OneKeyLogin.INSTANCE.fetchSession(it.context, object : LoadListener {
                override fun onSuccess(phone: String) {
                    context?.let { ctx ->
                        ToastHelper.show(ctx, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        updateUserInfo()
                    }
                }

                override fun onStart() {}

                override fun onError(code: Int?, msg: String) {}

                override fun onFinish() {}
            })
            // Logged as soon as the login request starts, regardless of whether it later succeeds.
            logEvent(pageName, label = StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        updateUserInfo()
        observeData()
    }

    override fun onResume()
    {
        super.onResume()
        // Refreshing on resume picks up VIP or login changes made on other screens, such as the
        // purchase page opened above.
        updateUserInfo()
    }

    /**
     * Chooses one of three header states in priority order: lifetime VIP, time-limited VIP, then
     * ordinary user.
     */
    private fun updateUserInfo()
    {
        if (AccountStore.isLifetimeVip())
        {
            requireView().findViewById<TextView>(R.id.tv_user_name)?.text =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            requireView().findViewById<TextView>(R.id.tv_user_name)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.vip_text)
            )
            requireView().findViewById<TextView>(R.id.tv_time)?.text =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            requireView().findViewById<ImageView?>(R.id.iv_vip)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            // Early return keeps a lifetime VIP from also matching the isVip branch below.
            return
        }

        if (AccountStore.isVip())
        {
            val expire = VipInfoStore.getExpireTime()
            // An expiry of 0 is treated as unknown: the name text and color are left as they were,
            // but the badge and time views are still hidden.
            if (expire != 0L)
            {
                val format = SimpleDateFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Locale.CHINA)
                // The stored value is read as epoch milliseconds; for example 86400000 formats as
                // the day after the epoch under the pattern in use.
                val date = format.format(Date(expire))
                requireView().findViewById<TextView>(R.id.tv_user_name)?.text =
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + date
                requireView().findViewById<TextView>(R.id.tv_time)?.text =
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                requireView().findViewById<TextView>(R.id.tv_user_name)?.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.vip_text)
                )
            }
            requireView().findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            requireView().findViewById<ImageView?>(R.id.iv_vip)?.visibility = View.GONE
        }
        else
        {
            // Ordinary users see the nickname appended to a prefix when one is stored; a null
            // session or empty nickname falls back to a fixed label.
            val session = AccountStore.get(SdkFacade.getContext())
            val nickname = session?.nickname
            requireView().findViewById<TextView>(R.id.tv_user_name).text =
                if (!nickname.isNullOrEmpty()) StringDecoder.decode(byteArrayOf(), byteArrayOf()) + nickname
                else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            requireView().findViewById<TextView>(R.id.tv_time)?.text =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    private fun observeData()
    {
        // Only a true emission triggers a redraw; false leaves the header unchanged.
        observe(viewModel.wechatBound) {
            if (it)
            {
                updateUserInfo()
            }
        }
    }

    // Runs the callback when logged in, otherwise opens the login page for this result type.
    private fun openResultPage(type: ResultType, callback: (() -> Unit)?)
    {
        // The same AccountModule instance supplies both the login state and the activity class
        // used as the login page.
        val isLogged = ModuleRegistry.get(AccountModule::class.java).isLoggedIn()
        val loginActivity = ModuleRegistry.get(AccountModule::class.java).getPurchaseActivity()
        if (isLogged)
        {
            callback?.invoke()
        }
        else
        {
            val intent = Intent(getContext(), loginActivity)
            // The login page receives a flag set to 1 and the requested result type, so it can
            // pick up the same result flow after login.
            intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
            intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), type)
            // Uses the nullable context, so a tap after the fragment detaches starts nothing.
            getContext()?.startActivity(intent)
        }
    }

}
