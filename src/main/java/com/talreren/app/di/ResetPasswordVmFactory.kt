/*
 * Builds a ResetPasswordVM for Koin, resolving its three constructor dependencies from the
 * requesting scope; the Function2 shape matches a Koin definition lambda.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.authFlow.resetPassword.ResetPasswordVM
import com.talreren.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ResetPasswordVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each get throws if no loaded Koin module defines the requested type.
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        return ResetPasswordVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
