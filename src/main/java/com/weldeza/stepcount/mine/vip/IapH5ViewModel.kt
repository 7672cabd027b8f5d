/*
 * Exposes the VIP order list and the refund outcome as LiveData. Each call runs its VipRepo
 * request on the IO dispatcher and then sets the value back in viewModelScope. A null response or
 * any Exception leaves the LiveData unchanged.
 */
package com.weldeza.stepcount.mine.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.api.VipRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IapH5ViewModel : ViewModel() {
    var currentPage = 1
        private set
    val orders = MutableLiveData<List<VipOrder>>()
    fun getOrderList(page: Int) {
        // Set before the request finishes, so it holds the requested page even if loading fails.
        currentPage = page
        viewModelScope.launch {
            try {
            // Fetches 30 orders per page, and each result replaces the earlier list instead of
            // adding to it.
            val data = withContext(Dispatchers.IO) { VipRepo.loadOrderList(page, 30) } ?: return@launch
            orders.value = data.list
            } catch (e: Exception) {
            }
        }
    }

    val refundResult = MutableLiveData<Boolean>()
    fun refundOrder(
        order: VipOrder,
        userName: String, phone: String, appName: String, refundReason: Int,
        suggest: String
    ) {
        viewModelScope.launch {try {
            val data = withContext(Dispatchers.IO) {
                VipRepo.refund(
                    order,userName,phone,appName,refundReason,suggest,
                )
            } ?: return@launch
            // Publishes the subscribed flag of the response as the refund outcome.
            refundResult.value = data.subscribed
        } catch (e:Exception){
        }

        }
    }
}
