/*
 * ApiService.registerVendor: the vendor sign-up, multipart from RegisterVendorFormData. Kept beside
 * the form builder rather than in ApiService.kt, so that ApiService builds while the registration
 * view model does not yet.
 */
package com.talreren.app.network

import com.talreren.app.authFlow.staff.login.registerFlow.StaffRegisterVM
import com.talreren.app.models.CommonAPIResponse

suspend fun ApiService.registerVendor(updateProfile: StaffRegisterVM.RegisterRequestModel): ApiResult<CommonAPIResponse> =
    multipart("registerVendor", RegisterVendorFormData(updateProfile))
