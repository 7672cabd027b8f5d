/*
 * Shows a list of permission entries and rebuilds it each time the screen resumes. The activity
 * attaches a TextItemAdapter to the RecyclerView and observes the view model's permissions
 * LiveData, handing each emitted list to the adapter. onResume asks the view model to rebuild that
 * list.
 */
package com.weldeza.stepcount.wp.permission

import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.core.arch.factory.AppViewModelFactory
import app.core.arch.lifecycle.observe
import app.core.ui.common.activity.BaseActivity
import app.autostart.AutoStartHelper
import app.home.ui.screen.adapter.TextItemAdapter
import com.weldeza.stepcount.wp.R

open class BasePermissionManagerActivity : BaseActivity() {
    private val viewModel by viewModels<PermissionManagerViewModel> { AppViewModelFactory.from(this) }
    /**
     * Stays null if the layout has no rv_permissions view; emitted lists are then dropped by the
     * safe call below.
     */
    private var adapter: TextItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_manager)

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { onBackPressed() }

        findViewById<RecyclerView>(R.id.rv_permissions)?.also { recyclerView ->
            adapter = TextItemAdapter().also {
                // All listener arguments are ignored, so every row triggers the same
                // AutoStartHelper action.
                it.setOnItemClickListener { _, _, _ ->
                    AutoStartHelper.onItemClick(this)
                }
                recyclerView.adapter = it
            }
        }

        observe(viewModel.permissions) {
            adapter?.setList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up permission changes made while the screen was in the
        // background.
        viewModel.loadPermissions()
    }

}
