/*
 * Builds a StaffHomeVM from dependencies resolved in the Koin scope it is invoked with, shaped as
 * a scope-and-parameters function so it can serve as a definition.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.network.ApiService
import com.talreren.app.staffMainScreen.subScreen.home.StaffHomeVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StaffHomeViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val prefs = scope.get<SharedPreferenceManager>()
        val api = scope.get<ApiService>()
        val loading = scope.get<CommonLoading>()

        return StaffHomeVM(prefs, api, loading)
    }
}
