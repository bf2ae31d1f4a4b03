/*
 * Builds an AllOffersViewModel from three dependencies looked up in a Koin scope, in the shape of
 * a Koin definition that takes a scope and parameters.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.staffMainScreen.subScreen.offers.AllOffersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StaffAllOffersViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each get throws if the scope cannot resolve that type, so creation stops before the view
        // model exists.
        val prefs = scope.get<SharedPreferenceManager>()
        val api = scope.get<ApiService>()
        val loading = scope.get<CommonLoading>()

        return AllOffersViewModel(prefs, api, loading)
    }
}
