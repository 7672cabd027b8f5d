/*
 * Pages through the user's order list. Every page from the view model's orderListData lands in one
 * shared data list, and the refresh flag set by the last gesture decides whether it replaces or
 * extends that list. Each delivered page ends the matching refresh or load-more animation and
 * hands the whole list to the adapter again. The navigation text opens a page through the service
 * bridge.
 */
package app.result

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.weldeza.stepcount.mine.R
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.mine.MineVipViewModel
import app.core.ui.common.activity.BaseActivity
import app.bridge.service.ServiceBridge
import app.module.core.ServiceLocator
import app.privacy.VipOrderAdapter
import app.toast.ToastHelper
import app.util.codec.ByteStringDecoder
import app.core.arch.lifecycle.observe
import app.core.arch.factory.AppViewModelFactory

/**
 * 会员订单页
 */
class VipOrderActivity : BaseActivity() {

    private val viewModel: MineVipViewModel by viewModels { AppViewModelFactory.from(this) }

    /**
     * True makes the next delivered page replace data, and false appends it. onRefresh and
     * onLoadMore set it before each request.
     */
    private var refresh = true
    /**
     * One-based number of the last requested page. For example, a refresh followed by two
     * load-mores requests pages 1, 2 and 3.
     */
    private var page = 1
    private var data = ArrayList<VipOrder>()

    companion object {
        // Uses the clicked view only for its context, so this can be passed directly as a click
        // listener reference.
        fun openService(view: View) {
            val activity = view.context
            val tmp = ServiceLocator.get(ServiceBridge::class.java)
            tmp.openPage(
                activity,
                ByteStringDecoder.decode(byteArrayOf(),byteArrayOf()),
                ByteStringDecoder.decode(byteArrayOf(),byteArrayOf())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vip_order)

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Starts a refresh on the layout. The actual page request is made in onRefresh, which is
        // registered further down.
        smartRefreshLayout.autoRefresh()

        val adapter = VipOrderAdapter()
        // The adapter gets the same data list object, which is handed to it again after each
        // change.
        adapter.setList(data)
        val recycler = findViewById<RecyclerView>(R.id.recyclerView)
        recycler.adapter = adapter

        observe(viewModel.orderListData) {
            // A null value is skipped entirely, so neither finishRefresh nor finishLoadMore runs
            // for it.
            if (it == null) return@observe
            if (refresh) {
                data.clear()
                data.addAll(it)
                smartRefreshLayout.finishRefresh()
            } else {
                data.addAll(it)
                smartRefreshLayout.finishLoadMore()
            }

            // After the null check this only catches an empty page. It shows a toast on both
            // refresh and load-more, after the animation has been finished.
            if (it.isNullOrEmpty()) {
                ToastHelper.show(this@VipOrderActivity, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            adapter.setList(data)

        }

        smartRefreshLayout.setOnRefreshListener(::onRefresh)
        smartRefreshLayout.setOnLoadMoreListener(::onLoadMore)

        findViewById<TextView>(R.id.tvNavigate).setOnClickListener(::openService)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    private fun onRefresh(smartRefreshLayout: RefreshLayout) {
        refresh = true
        page = 1
        viewModel.getOrderList(page)
    }

    private fun onLoadMore(smartRefreshLayout: RefreshLayout) {
        refresh = false
        // The page number advances before the request, whether or not earlier pages came back
        // empty.
        page += 1
        viewModel.getOrderList(page)
    }
}
