/*
 * Supplies Koin with RedeemDetailVm instances, wired with the API service, loading helper and
 * preference manager taken from the calling scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.staffMainScreen.subScreen.reedemDetails.RedeemDetailVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RedeemDetailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        val prefs = scope.get<SharedPreferenceManager>()

        // Argument order follows the redeem-detail constructor, which puts the API service before
        // preferences.
        return RedeemDetailVm(apiService, commonLoading, prefs)
    }
}
