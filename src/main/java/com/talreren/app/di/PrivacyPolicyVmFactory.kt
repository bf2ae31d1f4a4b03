/*
 * Builds a PrivacyPolicyVM for Koin, resolving its three constructor dependencies from the
 * requesting scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.privacyPolicy.PrivacyPolicyVM
import com.talreren.app.network.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PrivacyPolicyVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The scope arrives as the first parameter rather than as a receiver, which is how Koin's
     * Scope.(ParametersHolder) -> T definition type appears as a plain Function2.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val apiService = scope.get<ApiService>()
        val commonLoading = scope.get<CommonLoading>()
        return PrivacyPolicyVM(sharedPreferenceManager, apiService, commonLoading)
    }
}
