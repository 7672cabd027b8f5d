package lib.permission.core

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Told which of the requested permissions were granted or denied. */
fun interface ListCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
}

/**
 * Asks for runtime permissions, group by group, and tells the callback. Permissions already
 * granted are reported at once; the rest are asked through a headless fragment.
 */
class ConfigCreator private constructor(private val context: Context, private val host: FragmentActivity?) {
    private var groups: Array<Array<String>> = emptyArray()

    fun setPermissionGroups(groups: Array<Array<String>>): ConfigCreator {
        this.groups = groups
        return this
    }

    fun setPermissions(groups: Array<Array<String>>): ConfigCreator = setPermissionGroups(groups)

    /** Sets the callback and asks for the permissions. */
    fun setCallback(callback: ListCallback) {
        val all = groups.flatMap { it.asList() }.distinct()
        val missing = all.filter { !hasPermission(context, it) }
        if (missing.isEmpty()) {
            callback.onGranted(all, true)
            return
        }
        val activity = host ?: (context as? FragmentActivity)
        if (activity == null) {
            callback.onDenied(missing, false)
            return
        }
        val fragment = RequestFragment()
        fragment.requested = all
        fragment.callback = callback
        activity.supportFragmentManager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss()
    }

    /** Asks for the permissions when it is added; reports and removes itself on the answer. */
    class RequestFragment : Fragment() {
        var requested: List<String> = emptyList()
        var callback: ListCallback? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            requestPermissions(requested.toTypedArray(), REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = requested.filter { hasPermission(requireContext(), it) }
            val denied = requested - granted.toSet()
            val cb = callback
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (granted.isNotEmpty()) cb?.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                @Suppress("DEPRECATION")
                val never = denied.any { !shouldShowRequestPermissionRationale(it) }
                cb?.onDenied(denied, never)
            }
        }

        companion object {
            const val TAG = "permission_request"
            const val REQUEST_CODE = 4097
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): ConfigCreator = ConfigCreator(context, context as? FragmentActivity)

        @JvmStatic
        fun with(fragment: Fragment): ConfigCreator = ConfigCreator(fragment.requireContext(), fragment.requireActivity())

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
