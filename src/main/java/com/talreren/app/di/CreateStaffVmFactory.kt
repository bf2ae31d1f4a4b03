/*
 * Builds a CreateStaffVM for Koin, resolving the preference manager, API service and loading
 * helper from the requesting scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.create.CreateStaffVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CreateStaffVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        // All three gets run before the constructor, so a missing definition throws earlier and no
        // CreateStaffVM is created.
        return CreateStaffVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
