/*
 * Builds a LoginVM for Koin's ViewModel lookup, filling its three constructor arguments from the
 * scope it is handed.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.authFlow.login.LoginVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ViewModel {
        // Each get() resolves by that argument's declared type.
        return LoginVM(scope.get(),scope.get(),scope.get())
    }
}
