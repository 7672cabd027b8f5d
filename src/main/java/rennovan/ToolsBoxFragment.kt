/*
 * Inflates the tools layout into a binding of eleven required child views and wires five click
 * listeners that open tool screens through ToolsBoxManage. bindView casts its binding to
 * LayoutBinding, so it relies on the binding that inflateBinding builds. The gua hua, protractor
 * and decibel tools go through requestPermission first, while the ruler and spirit tools open at
 * once. Every handler does nothing when the fragment has no context.
 */
package rennovan

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.fragment.binding.BaseBindingFragment
import app.toast.ToastCompat
import app.main.LayoutBinding
import lib.permission.core.ConfigCreator
import lib.permission.core.ListCallback
import org.brilaria.template.tools.R
import org.brilaria.template.tools.ToolsBoxManage
import androidx.core.widget.NestedScrollView

class ToolsBoxFragment : BaseBindingFragment() {

    /**
     * Checks the children in a fixed order and stops at the first missing one. A LayoutBinding is
     * returned only when all eleven are found, and the root cast to NestedScrollView throws
     * ClassCastException if the layout root is any other type.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToRoot is false, so the container only supplies layout params and the root is not
        // added to it here.
        val view = inflater.inflate(R.layout.fragment_tools_box, container, false)
        // Each lookup updates id, so a missing view is reported by its resource name
        var id = R.id.tools_decibel
        val decibelView = view.findViewById<View>(id)
        if (decibelView != null) {
            id = R.id.tools_gua_hua
            val guaHuaImage = view.findViewById<ImageView>(id)
            if (guaHuaImage != null) {
                id = R.id.tools_protractor
                val protractorImage = view.findViewById<ImageView>(id)
                if (protractorImage != null) {
                    id = R.id.tools_ruler
                    val rulerImage = view.findViewById<ImageView>(id)
                    if (rulerImage != null) {
                        id = R.id.tools_spirit
                        val spiritImage = view.findViewById<ImageView>(id)
                        if (spiritImage != null) {
                            id = R.id.tools_title_image
                            val titleImage = view.findViewById<ImageView>(id)
                            if (titleImage != null) {
                                id = R.id.tools_decibel_text
                                val decibelText = view.findViewById<TextView>(id)
                                if (decibelText != null) {
                                    id = R.id.tools_gua_hua_text
                                    val guaHuaText = view.findViewById<TextView>(id)
                                    if (guaHuaText != null) {
                                        id = R.id.tools_protractor_text
                                        val protractorText = view.findViewById<TextView>(id)
                                        if (protractorText != null) {
                                            id = R.id.tools_ruler_text
                                            val rulerText = view.findViewById<TextView>(id)
                                            if (rulerText != null) {
                                                id = R.id.tools_spirit_text
                                                val spiritText = view.findViewById<TextView>(id)
                                                if (spiritText != null) {
                                                    return LayoutBinding(
                                                        view as NestedScrollView,
                                                        decibelView, guaHuaImage, protractorImage, rulerImage,
                                                        spiritImage, titleImage, decibelText, guaHuaText,
                                                        protractorText, rulerText, spiritText
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null. For example, if tools_protractor is missing,
        // id still holds that ID because the later assignments never ran, so the message names
        // tools_protractor.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindView(binding: ViewBinding, savedInstanceState: Bundle?) {
        // Any ViewBinding other than the LayoutBinding from inflateBinding fails this cast.
        val l = (binding as LayoutBinding)
        bindLayout(l)
    }

    /**
     * Listeners follow the binding's property names: ivNext opens the protractor, ivHelp the
     * ruler, ivMenu the spirit tool, bg the decibel tool and ivBack gua hua.
     */
    fun bindLayout(binding: LayoutBinding) {
        binding.ivNext.setOnClickListener{
            onProtractorClick(it)
        }
        binding.ivHelp.setOnClickListener{
            onRulerClick(it)
        }
        binding.ivMenu.setOnClickListener{
            onSpiritClick(it)
        }

        binding.bg.setOnClickListener{
            onDecibelClick(it)
        }

        binding.ivBack.setOnClickListener{
            onGuaHuaClick(it)
        }
    }

    private fun onGuaHuaClick(view: View) {
        // The context taken at click time is the one passed to the launch inside the granted
        // callback.
        context?.let { c ->
            requestPermission(arrayOf(Manifest.permission.CAMERA)) {
                ToolsBoxManage.INSTANCE.goGuaHuaActivity(c)
            }
        }
    }

    private fun onProtractorClick(view: View) {
        context?.let { c ->
            requestPermission(arrayOf(Manifest.permission.CAMERA)) {
                ToolsBoxManage.INSTANCE.goProtractorActivity(c)
            }
        }
    }

    private fun onRulerClick(view: View) {
        // Needs no permission, so it launches straight away.
        context?.let { ToolsBoxManage.INSTANCE.goRulerActivity(it) }
    }

    private fun onSpiritClick(view: View) {
        context?.let { ToolsBoxManage.INSTANCE.goSpiritActivity(it) }
    }

    private fun onDecibelClick(view: View) {
        // Both permissions are requested together before the decibel screen can open.
        context?.let { c ->
            requestPermission(arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
                ToolsBoxManage.INSTANCE.goDecibelActivity(c)
            }
        }
    }

    /**
     * The whole array becomes a single entry of the groups array, so every listed permission is
     * configured as one group.
     */
    fun requestPermission(permission: Array<String>, grantedAction: () -> Unit) {
        context?.let { c ->
            ConfigCreator.create(c).apply {
                setPermissionGroups(arrayOf(permission))
                setCallback(object : ListCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // The action runs only when allGranted is true. Any other grant callback
                        // does nothing.
                        if (allGranted) {
                            grantedAction()
                        }
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        // The interface's default handling runs first. A long toast then tells the
                        // user that the feature can't be used without the permission.
                        super<ListCallback>.onDenied(permissions, doNotAskAgain)
                        ToastCompat.show(c,"您需要该权限,否则您将无法使用该功能",Toast.LENGTH_LONG)
                    }
                })
            }
        }
    }

}
