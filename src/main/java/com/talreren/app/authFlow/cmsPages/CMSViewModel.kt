/*
 * Loads a content page by its identifier from the API and exposes the result as Compose state for
 * the screen. loadCMSPage sets the shared loading state and calls getPage in viewModelScope. On a
 * successful status, it copies the page title into the toolbar's back heading and the page body
 * into topDescription. Otherwise, the server's message goes to the shared alert message.
 */
package com.talreren.app.authFlow.cmsPages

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
import com.talreren.app.mainScreen.toolBar.ToolBarViewModel
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService

import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.dummy_about_us

import kotlinx.coroutines.launch

class CMSViewModel(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) :
    SharedBaseViewModel<CMSViewModel.ScreenInterface>() {
    interface ScreenInterface : ShareViewModelInterface {
        fun loadNewPage(id: String)
    }

    var toolBarViewModel = ToolBarViewModel()

    var toolbarTitle by mutableStateOf("")
    var topTitle by mutableStateOf("")
    var topDescription by mutableStateOf("")
    var bottomTitle by mutableStateOf("")
    var bottomDescription by mutableStateOf("")
    var topImage by mutableStateOf(Res.drawable.dummy_about_us)
    var cmsDataLoaded by mutableStateOf(false)
    var alertMessage by mutableStateOf("")
    var apiCall by mutableStateOf<UiState<Any>>(UiState.Empty)



    fun loadCMSPage(page: String) {


        // Only this page identifier gets a fixed topTitle. It is set before the request, so it
        // shows whatever the request returns.
        if (page == "acceptance-of-vendor-terms-conditions") {
            topTitle = "Vendor terms And conditions"
        }

        viewModelScope.launch {


            val actualCall = try {
                // The shared loading state is set before the request. A thrown exception ends the
                // coroutine with no further state changes.
                commonLoading.apiCall = UiState.Loading
                apiService.getPage(
                    page
                )
            } catch (error: Exception) {
                return@launch
            }
            try {
                when (val response = actualCall) {

                    is ApiResult.Error -> {
                        // An error result becomes null, which skips the let block below.
                        null
                    }

                    is ApiResult.Success -> response.data
                }?.let { response ->
                    // The response is published as Success before its status is checked, so both
                    // outcomes leave the loading state.
                    commonLoading.apiCall = UiState.Success(response)
                    if (checkForSuccess(response.status)) {
                        toolBarViewModel.backHeading = response.oData?.title.handleNull()
                        topDescription = response.oData?.pageData.handleNull()
                        // return@let leaves only this block, so the alert below runs only when
                        // checkForSuccess rejects the status.
                        return@let
                    }
                    // A null message becomes an empty string.
                    commonLoading.alertMessage = response.message.orEmpty()

                }
            } catch (_: Exception) {

            }


        }
    }
}
