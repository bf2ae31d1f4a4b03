/*
 * Holds Compose-observable state for one user request's detail view: order status, order id, job
 * status and whether the detail is shown. Each property is backed by mutableStateOf, so
 * composables that read it recompose when it changes.
 */
package com.talreren.app.mainScreen.subScreens.myRequests.requestDetail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.network.ApiService

class UserRequestDetailVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<UserRequestDetailVM.ScreenInterface>() {

    var orderStatus by mutableStateOf("")
    var orderId by mutableStateOf("")
    /**
     * Starts as "Accepted Quotation" rather than empty, unlike the two string fields above.
     */
    var jobStatus by mutableStateOf("Accepted Quotation")
    var showReqDetail by mutableStateOf(true)

    interface ScreenInterface : ShareViewModelInterface
}
