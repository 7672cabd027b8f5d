/*
 * Builds the ordered list of title and description string-resource pairs that the permission
 * screen shows. loadPermissions runs in viewModelScope, adds the basic entry first, then adds
 * entries based on ConfigCreator.hasPermission checks against decoded names. It then publishes the
 * finished list through permissions in a single assignment.
 */
package com.weldeza.stepcount.wp.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import lib.permission.core.ConfigCreator
import app.util.codec.ByteStringDecoder
import app.home.ui.screen.adapter.IntPair
import com.weldeza.common_data.viewmodel.BaseViewModel
import com.weldeza.stepcount.wp.R
import kotlinx.coroutines.launch
import app.encoding.lookup.SdkFacade

class PermissionManagerViewModel : BaseViewModel() {
    /**
     * Each assignment replaces the whole list rather than appending to it.
     */
    val permissions = MutableLiveData<List<IntPair>>()

    fun loadPermissions() {
        viewModelScope.launch {
            val list = mutableListOf<IntPair>()
            list.add(IntPair(R.string.permission_basic_title, R.string.permission_basic_desc))

            if (ConfigCreator.hasPermission(SdkFacade.context, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                list.add(IntPair(R.string.permission_extra_title, R.string.permission_extra_desc))
            }
            // Either of two permissions enables the same entry
            if (ConfigCreator.hasPermission(SdkFacade.context, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                list.add(IntPair(R.string.permission_alt_title, R.string.permission_alt_desc))
            } else if (ConfigCreator.hasPermission(SdkFacade.context, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                list.add(IntPair(R.string.permission_alt_title, R.string.permission_alt_desc))
            }
            // viewModelScope runs on the main thread by default, which setting value requires.
            // Publishing only after all checks means observers never see a partial list.
            permissions.value = list
        }
    }
}
