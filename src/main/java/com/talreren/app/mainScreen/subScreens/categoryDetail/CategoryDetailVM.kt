/*
 * Loads one category's details from the API and hands them to the screen as a StateFlow, plus a
 * Compose flag that drives the empty state. getCategoryDetails runs in viewModelScope and reports
 * progress and alerts through commonLoading. Depending on the outcome, it then either stores the
 * response or clears it and sets the empty flag.
 */
package com.talreren.app.mainScreen.subScreens.categoryDetail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.talreren.app.common.base.ShareViewModelInterface
import com.talreren.app.common.base.SharedBaseViewModel
import com.talreren.app.common.dialogue.UiState
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.checkForSuccess
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.CategoryDetailsResponse
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CategoryDetailVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<CategoryDetailVM.ScreenInterface>()  {


    // MutableStateFlow to store the category detail response
    private val _categoryDetailResponse = MutableStateFlow<CategoryDetailsResponse?>(null)
    /**
     * Read-only view of the stored response: null before the first load and after any failed or
     * non-success load.
     */
    val categoryDetailResponse: StateFlow<CategoryDetailsResponse?> get() = _categoryDetailResponse


    /**
     * Becomes true on an exception, on a non-success status, or on a success whose oData is null.
     */
    var showCategoryDetailEmptyScreen by mutableStateOf(false)

    // Function to fetch category details
    fun getCategoryDetails(categoryId: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(com.talreren.app.common.dialogue.UiState.Loading)
                // An Error result or a null body clears the stored response and shows the empty
                // screen; the error's own dialog is shown by the API service.
                val response = when (val result = apiService.getCategoriesDetailAPI(categoryId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: run {
                    _categoryDetailResponse.value = null
                    showCategoryDetailEmptyScreen = true
                    return@launch
                }

                // Success is reported as soon as a body arrives, before its status field is
                // checked.
                commonLoading.setApiCall(com.talreren.app.common.dialogue.UiState.Success(response))

                when {
                    checkForSuccess(response.status) -> {
                        _categoryDetailResponse.value = response

                        // With a success status but no oData, the response is still stored while
                        // the empty screen is shown.
                        showCategoryDetailEmptyScreen = response.oData == null
                    }

                    else -> {
                        _categoryDetailResponse.value = null
                        showCategoryDetailEmptyScreen = true
                        // The server's message is shown as an alert, passed through handleNull.
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                }

            } catch (e: Exception) {
                // Any exception is handled like a non-success status, with the exception's message
                // as the alert.
                _categoryDetailResponse.value = null
                showCategoryDetailEmptyScreen = true
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }



    /**
     * Screen-side contract, with no members beyond those of ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }
}
