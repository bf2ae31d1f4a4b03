/*
 * Builds a StaffListingVM for Koin from the preference manager, API service and loading helper
 * resolved in the scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.staffMainScreen.subScreen.staffMyProfile.manageStaffs.StaffListingVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StaffListingVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        // Takes the same three dependencies in the same order as CreateStaffVM, passed
        // positionally to the constructor.
        return StaffListingVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
