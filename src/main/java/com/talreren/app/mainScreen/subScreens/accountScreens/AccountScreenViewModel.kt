/*
 * Holds the account screen's Compose state and runs its server calls. fillUserDetails copies a
 * SingleUserModel into observable string fields and picks a cover image, which is either a URL or
 * a bundled drawable. Each API method launches in viewModelScope and reports Loading and then
 * Success through the shared CommonLoading. When the response status is successful it runs the
 * caller's callback; otherwise the server message becomes an alert. The upload and delete methods
 * read their request data from updateProfileImage, updateCoverImage and reason, so the screen must
 * set those fields before calling.
 */
package com.talreren.app.mainScreen.subScreens.accountScreens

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
import com.talreren.app.models.CommonAPIResponse
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import rennodor.composeapp.generated.resources.Res
import rennodor.composeapp.generated.resources.bg_account_tree
import rennodor.composeapp.generated.resources.ic_profile_placeholder
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * SharedBaseViewModel is typed with ScreenInterface, so the screen callbacks it holds must provide
 * moveToDashboard.
 */
class AccountScreenViewModel(
    val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<AccountScreenViewModel.ScreenInterface>() {
    /**
     * Typed Any so that image loading can take either the placeholder drawable or the URL value
     * that fillUserDetails assigns.
     */
    var userImage by mutableStateOf<Any>(Res.drawable.ic_profile_placeholder)
    /**
     * Bytes sent by UploadImageAPI; null until the screen stores a picked image here.
     */
    var updateProfileImage by mutableStateOf<ByteArray?>(null)
    /**
     * A plain field, not Compose state, so writing it never triggers recomposition; only
     * coverImage does.
     */
    var coverImageUrl: String? = null
    var coverImage by mutableStateOf<Any>(Res.drawable.bg_account_tree)
    /**
     * Sent as deleteReason by DeleteAPI.
     */
    var reason by mutableStateOf("")
    /**
     * Bytes sent by UploadCoverImageAPI; null until set by the screen.
     */
    var updateCoverImage by mutableStateOf<ByteArray?>(null)
    var fullName by mutableStateOf("")
    var email by mutableStateOf("")
    var membership_plan_title by mutableStateOf("")
    var membership_plan_price by mutableStateOf("")
    var member_since by mutableStateOf("")
    var membership_expiry_date_formatted by mutableStateOf("")
    var days_remaining_text by mutableStateOf("")
    var categories_unlocked_text by mutableStateOf("")
    var memberShipDes by mutableStateOf("")
    /**
     * Held as a String like the other fields, so any check on it compares text.
     */
    var has_active_plan by mutableStateOf("")

    var total_savings by mutableStateOf("")
    var total_redemptions by mutableStateOf("")
    var total_savings_value by mutableStateOf("")
    var top_category_name by mutableStateOf("")

    /**
     * Every text field goes through handleNull, so a missing model value never leaves a field
     * null; the cover image is filtered separately because some URLs only point at server
     * placeholders.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        fullName = userModel.name.handleNull()
        email = userModel.email.handleNull()
        userImage = userModel.userImageUrl.handleNull()
        membership_plan_title = userModel.membershipPlanTitle.handleNull()
        membership_plan_price = userModel.membershipPlanPrice.handleNull()
        member_since = userModel.memberSince.handleNull()
        membership_expiry_date_formatted = userModel.membershipExpiryDateFormatted.handleNull()
        days_remaining_text = userModel.daysRemainingText.handleNull()
        categories_unlocked_text = userModel.categoriesUnlockedText.handleNull()
        memberShipDes = userModel.membershipPlan?.subtitle.handleNull()
        has_active_plan = userModel.hasActivePlan.handleNull()
        total_savings = userModel.total_savings.handleNull()
        total_redemptions = userModel.total_redemptions.handleNull()
        total_savings_value = userModel.total_savings_value.handleNull()
        top_category_name = userModel.top_category_name.handleNull()

        // Placeholder or empty cover URLs fall back to the bundled background
        val safeCover = userModel.coverImageUrl
            ?.trim()
            ?.takeUnless {
                // Worked example: " .../assets/images/users/avatar-3.png " is trimmed, matches
                // "/images/users/avatar-", and becomes null; likewise "NULL" matches the
                // case-insensitive equals check, so both fall back to bg_account_tree.
                it.isEmpty() ||
                it.equals("null", ignoreCase = true) ||
                it.contains("camera_placeholder.png", ignoreCase = true) ||
                it.contains("profile_placeholder", ignoreCase = true) ||
                it.contains("ic_profile_placeholder", ignoreCase = true) ||
                it.contains("/images/users/avatar-", ignoreCase = true) ||
                it.contains("/assets/images/users/avatar-", ignoreCase = true) ||
                it.contains("place_holder", ignoreCase = true) ||
                it.contains("empty_place_holder", ignoreCase = true)
            }

        // Both fields come from the same filtered value, so coverImageUrl is null exactly when the
        // bundled background is shown.
        coverImageUrl = safeCover
        coverImage = safeCover ?: Res.drawable.bg_account_tree
    }

    /**
     * Screen-side callbacks that the shared base view model can invoke.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
    }

    /**
     * Clears selected storage and runs callBack on any Success result without checking its status
     * field, unlike the other calls in this class.
     */
    fun logOutAPI(callBack: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    // An Error result becomes null, and the elvis return leaves the scope early,
                    // so no Success state, storage clearing or callback follows.
                    val resultNew: CommonAPIResponse = when (val result = apiService.logout()) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(resultNew))
                    sharedPreferenceManager.clearSelectedStorage()
                    callBack()
                } catch (e: Exception) {
                    // Any exception in the try block, including one thrown by callBack, is only
                    // printed and never reported to the UI.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends reason to apiService.deleteAccount(); only a response whose status passes checkForSuccess clears
     * storage and runs callBack, and any other status shows the server message as an alert.
     */
    fun deleteAccountAPI(callBack: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val resultNew: CommonAPIResponse = when (val result = apiService.deleteAccount(deleteReason = reason)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(resultNew))
                    if (resultNew.status.checkForSuccess()) {
                        sharedPreferenceManager.clearSelectedStorage()
                        callBack()
                    } else {
                        commonLoading.setAlertMessage(resultNew.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Passes updateProfileImage exactly as it stands, including null, so the screen must fill it
     * first; storage is left untouched.
     */
    fun UploadImageAPI(callBack: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val resultNew: CommonAPIResponse = when (val result = apiService.updateUserProfile(
                        updateProfile = updateProfileImage
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    // The Success state is set before the status check, so it is set even when the
                    // server reports failure in the response body.
                    commonLoading.setApiCall(UiState.Success(resultNew))
                    if (resultNew.status.checkForSuccess()) {
                        callBack()
                    } else {
                        commonLoading.setAlertMessage(resultNew.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Same flow as UploadImageAPI, but it sends updateCoverImage to coverImageProfile.
     */
    fun UploadCoverImageAPI(callBack: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val resultNew: CommonAPIResponse = when (val result = apiService.coverImageProfile(
                        updateProfile = updateCoverImage
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(resultNew))
                    if (resultNew.status.checkForSuccess()) {
                        callBack()
                    } else {
                        commonLoading.setAlertMessage(resultNew.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends reason to deleteAccount. On a successful status it clears selected storage, marks the
     * user logged out and blanks the access token before calling back.
     */
    fun DeleteAPI(callBack: () -> Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val resultNew: CommonAPIResponse = when (val result = apiService.deleteAccount(
                        deleteReason = reason
                    )) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(resultNew))
                    if (resultNew.status.checkForSuccess()) {
                        // Clear all stored data
                        sharedPreferenceManager.clearSelectedStorage()
                        // These are set explicitly after clearSelectedStorage, so the logged-out
                        // flag and empty token hold whatever that call clears.
                        sharedPreferenceManager.setLoggedIn(false)
                        sharedPreferenceManager.setAccessToken("")

                        // Runs only after the preferences are reset, so any navigation it triggers
                        // already sees the logged-out state.
                        callBack()
                    } else {
                        commonLoading.setAlertMessage(resultNew.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
