/*
 * Produces a NewRedeemDetailVm for Koin, passing the API service first, then the loading helper,
 * then preferences, as its constructor expects.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.new_.NewRedeemDetailVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the view model's dependencies from the Koin scope at call time.
 */
class NewRedeemDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // If any of these types lacks a definition, get throws and no view model is created.
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        val prefs = scope.get<SharedPreferenceManager>()

        return NewRedeemDetailVm(apiService, commonLoading, prefs)
    }
}
