/*
 * Shows a home screen of scan and tool shortcuts and connects each clicked view to an action.
 * Camera scans go through companion functions, which fetch CameraLauncher from ModuleRegistry and
 * launch it with a result config built for one ResultType. Tool shortcuts open activities through
 * ToolsBoxManage. Some of them first pass through checkPermissions, which binds a ConfigCreator to
 * this fragment and runs the action from its grant callback. Listeners are attached in
 * onViewCreated because every lookup goes through requireView.
 */
package com.weldeza.stepcount.wp.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.codec.ByteStringDecoder
import app.ui.fragment.LazyLoadFragment
import app.activity.stack.camera.CameraLauncher
import app.activity.stack.camera.ResultConfigFactory
import app.module.core.ModuleRegistry
import app.module.core.ServiceLocator
import app.core.base.config.SessionConfig
import lib.permission.core.ConfigCreator
import com.weldeza.bridge.home.ResultType
import com.weldeza.stepcount.wp.R
import org.brilaria.template.tools.ToolsBoxManage

/**
 * Holds no fields of its own. Each handler takes what it needs at click time, from the clicked
 * view's context or from ServiceLocator and ModuleRegistry lookups.
 */
class ScanHomeFragment : LazyLoadFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_scan_home

    /**
     * Left empty because all view setup happens in onViewCreated through bindClickListeners.
     */
    override fun initView(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because requireView throws IllegalStateException until the fragment's view
        // exists, so binding any earlier would fail.
        bindClickListeners()
    }

    /**
     * Each lookup expects the id in fragment_scan_home with the stated view type, ImageView or
     * ConstraintLayout. Every listener passes the clicked view along, so the handlers launch with
     * that view's context.
     */
    fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.commonScanButton).setOnClickListener { startCommonScan(it) }
        requireView().findViewById<ImageView>(R.id.spiritLevelButton)
            .setOnClickListener { openSpiritLevel(it) }
        requireView().findViewById<ImageView>(R.id.decibelButton)
            .setOnClickListener { checkDecibelAndOpen(this, it) }
        requireView().findViewById<ConstraintLayout>(R.id.protractorItem)
            .setOnClickListener { checkProtractorAndOpen(this, it) }

        requireView().findViewById<ConstraintLayout>(R.id.multipleBodyItem)
            .setOnClickListener { startMultipleBodyScan(it) }
        requireView().findViewById<ConstraintLayout>(R.id.vegetablesItem)
            .setOnClickListener { startVegetablesScan(it) }
        requireView().findViewById<ConstraintLayout>(R.id.animalItem)
            .setOnClickListener { startAnimalScan(it) }
        requireView().findViewById<ConstraintLayout>(R.id.redWineItem)
            .setOnClickListener { startRedWineScan(it) }
        requireView().findViewById<ConstraintLayout>(R.id.qrCodeItem)
            .setOnClickListener { startQrCodeScan(it) }
        requireView().findViewById<ConstraintLayout>(R.id.carItem)
            .setOnClickListener { startCarScan(it) }
        requireView().findViewById<ConstraintLayout>(R.id.logoScanItem)
            .setOnClickListener { startLogoScan(it) }
    }

    /**
     * The fragment parameter is the fragment whose checkPermissions gets the request;
     * bindClickListeners passes this.
     */
    fun checkDecibelAndOpen(fragment: ScanHomeFragment, view: View) {
        // The permission request and the decibel screen run only while SessionConfig reports no
        // logged-in user. When isLoggedIn returns true, the click does nothing.
        if (!ServiceLocator.get(SessionConfig::class.java).isLoggedIn()) {
            fragment.checkPermissions(
                arrayOf(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            ) {
                // Runs from inside the permission callback, so the decibel screen opens only after
                // a full grant.
                ToolsBoxManage.INSTANCE.goDecibelActivity(view.context)
            }
        }
    }

    /**
     * Opens with no permission step, unlike the decibel and protractor handlers.
     */
    fun openSpiritLevel(view: View) {
        ToolsBoxManage.INSTANCE.goSpiritActivity(view.context)
    }

    /**
     * Follows the same request-then-open pattern as the protractor handler, with a single decoded
     * permission string.
     */
    fun checkGuaHuaAndOpen(fragment: ScanHomeFragment, view: View) {
        fragment.checkPermissions(
            arrayOf(
                ByteStringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        ) {
            ToolsBoxManage.INSTANCE.goGuaHuaActivity(view.context)
        }
    }

    fun checkProtractorAndOpen(fragment: ScanHomeFragment, view: View) {
        fragment.checkPermissions(
            arrayOf(
                ByteStringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        ) {
            ToolsBoxManage.INSTANCE.goProtractorActivity(view.context)
        }
    }

    /**
     * Builds a ConfigCreator tied to this fragment, gives it the permissions, and defers the
     * callback to the grant result. The caller's action never runs directly from this method.
     */
    fun checkPermissions(permissions: Array<String>, callback: () -> Unit) {
        val configCreator: ConfigCreator = ConfigCreator.with(this)
        configCreator.setPermissions(arrayOf(permissions))
        // Runs the action only when every requested permission was granted
        configCreator.setCallback { _, allGranted ->
            if (allGranted) {
                callback()
            }
        }
    }

    companion object {

        /**
         * Applies the same all-granted rule as the callback in checkPermissions. The list argument
         * is never read.
         */
        @JvmStatic
        fun handleScanResult(callback: () -> Unit, list: List<*>, allGranted: Boolean) {
            if (allGranted) callback()
        }

        /**
         * Each start function looks up CameraLauncher from ModuleRegistry on every click and
         * launches it with a config for one ResultType, TYPE_COMMON here. The start functions
         * below differ only in the ResultType they pass.
         */
        fun startCommonScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_COMMON)
            )
        }

        fun startMultipleBodyScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_MULTIPLE_BODY)
            )
        }

        fun startVegetablesScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_VEGETABLES)
            )
        }

        fun startAnimalScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_ANIMAL)
            )
        }

        fun startRedWineScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_RED_WINE)
            )
        }

        fun startQrCodeScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_QR_CODE)
            )
        }

        fun startCarScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_CAR)
            )
        }

        fun startLogoScan(view: View) {
            ModuleRegistry.get(CameraLauncher::class.java).launch(
                view.context,
                ResultConfigFactory.INSTANCE.create(ResultType.TYPE_LOGO)
            )
        }
    }

}
