/*
 * Creates a RegisterVM for Koin, taking its three dependencies from the calling scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.authFlow.registerFlow.RegisterVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RegisterViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ViewModel {
        // Each get() is typed by the RegisterVM constructor parameter it fills, in declaration
        // order.
        return RegisterVM(scope.get(),scope.get(),scope.get())
    }
}
