/*
 * Builds a ChangePasswordVM for Koin, resolving its preference manager, API service and loading
 * helper from the requesting scope and passing them positionally.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.changePassword.ChangePasswordVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangePasswordVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The order of these gets only decides which missing type is reported first, since the
        // first failing get throws.
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        return ChangePasswordVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
