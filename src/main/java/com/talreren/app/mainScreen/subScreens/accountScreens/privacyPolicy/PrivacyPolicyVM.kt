/*
 * Loads a content page by key and exposes its fields as Compose state. loadCMSPage runs in
 * viewModelScope: it marks loading through commonLoading, fetches the page, unwraps the ApiResult,
 * then fills the top title and description or posts the response message as an alert. A thrown
 * call or an error result ends the coroutine without touching these fields.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy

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

class PrivacyPolicyVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) :
    SharedBaseViewModel<PrivacyPolicyVM.ScreenInterface>() {

    var toolBarViewModel = ToolBarViewModel()
    /**
     * Each property here is backed by mutableStateOf, so composables reading it recompose when it
     * changes.
     */
    var toolbarTitle by mutableStateOf("")

    var topTitle by mutableStateOf("")
    var topDescription by mutableStateOf("")
    var bottomTitle by mutableStateOf("")
    var bottomDescription by mutableStateOf("")
    var topImage by mutableStateOf(Res.drawable.dummy_about_us)

    var cmsDataLoaded by mutableStateOf(false)

    var alertMessage by mutableStateOf("")

    fun loadCMSPage(page:String) {
        viewModelScope.launch {
            val result = try {
                commonLoading.setApiCall(UiState.Loading)
                apiService.getPage(page)
            } catch (e: Exception) {
                return@launch
            }

            // An Error result becomes null, so the non-null assertion below throws and the catch
            // drops it; neither a success state nor an alert is posted.
            val response = when (result) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> null
            }

            try {
                val receiveData = response!!
                // Loading is marked successful before the status is checked, so a failed status
                // still leaves the loading state.
                commonLoading.setApiCall(UiState.Success(receiveData))
                if (receiveData.status.checkForSuccess()) {
                    topTitle = receiveData.oData?.title.handleNull()
                    topDescription = receiveData.oData?.pageData.handleNull()
                } else {
                    // A missing message posts an empty alert string.
                    commonLoading.setAlertMessage(receiveData.message ?: "")
                }
            } catch (e: Exception) {
                // Failed or empty responses are ignored.
            }
        }
    }



    interface ScreenInterface : ShareViewModelInterface{
        /**
         * Has an empty default body, so implementers override it only when needed.
         */
        fun loadNewPage(id: String?){}
    }

}
