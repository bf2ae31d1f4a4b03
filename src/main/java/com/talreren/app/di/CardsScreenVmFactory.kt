/*
 * Builds a CardsScreenViewModel for Koin from the preference manager, API service and loading
 * helper resolved in the scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.cards.CardsScreenViewModel
import com.talreren.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CardsScreenVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        // Each get throws if its type has no Koin definition, so the ViewModel is built only when
        // all three resolve.
        return CardsScreenViewModel(sharedPreferenceManager, apiService, commonLoading)
    }
}
