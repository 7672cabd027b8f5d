package com.weldeza.stepcount.home

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.weldeza.stepcount.home.camera.CameraFragment
import lib.permission.core.ConfigCreator

/**
 * The main screen's first tab: the camera, once the user lets the app use it. Without the
 * permission the tab stays empty.
 */
class HomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.home_camera_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ConfigCreator.with(this).setPermissions(arrayOf(arrayOf(Manifest.permission.CAMERA))).setCallback { _, allGranted ->
            if (allGranted && isAdded && childFragmentManager.findFragmentById(R.id.home_camera_container) == null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.home_camera_container, CameraFragment.newInstance(null, null))
                    .commitAllowingStateLoss()
            }
        }
    }

    companion object {
        /** A permission answer: the callback runs when the user refused. */
        @JvmStatic
        fun notifyRejected(callback: () -> Unit, list: List<*>, allGranted: Boolean) {
            if (!allGranted) callback()
        }
    }
}
