/*
 * Builds a RedeemedDetailViewModel for Koin from the preference manager, API service and loading
 * helper resolved in the scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.redeemedDetails.RedeemedDetailViewModel
import com.talreren.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RedeemedDetailVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        // Arguments are positional, so their order must track RedeemedDetailViewModel's
        // constructor.
        return RedeemedDetailViewModel(sharedPreferenceManager, apiService, commonLoading)
    }
}
