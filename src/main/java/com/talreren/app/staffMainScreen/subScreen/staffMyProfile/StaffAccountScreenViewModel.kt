/*
 * Runs the staff account screen's sign-out and account-removal actions. Each public method
 * launches a coroutine in viewModelScope and reports Loading, then Success, through the shared
 * CommonLoading. It then clears the selected stored preferences and only after that runs the
 * caller's callback. The ScreenInterface type parameter ties this model to a screen that can move
 * to the dashboard.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile

import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class StaffAccountScreenViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<StaffAccountScreenViewModel.ScreenInterface>() {

    /**
     * Screen-side contract passed as the base view model's type argument; it adds navigation to
     * the dashboard on top of ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }

    /**
     * The callback runs only after a Success whose data is non-null, and only once stored
     * preferences are cleared, so the caller always sees storage already reset.
     */
    fun logOutAPI(callBack : () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    when (val deferred = apiService.logout()) {
                        is ApiResult.Success -> {
                            deferred.data?.let {
                                commonLoading.setApiCall(UiState.Success(it))
                                sharedPreferenceManager.clearSelectedStorage()
                                callBack()
                            }
                        }
                        is ApiResult.Error -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Calls apiService.deleteAccount() and follows the same Success path as logOutAPI.
     */
    fun deleteAccountAPI(callBack : () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    when (val deferred = apiService.deleteAccount(deleteReason = "")) {
                        is ApiResult.Success -> {
                            deferred.data?.let {
                                commonLoading.setApiCall(UiState.Success(it))
                                sharedPreferenceManager.clearSelectedStorage()
                                callBack()
                            }
                        }
                        is ApiResult.Error -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
