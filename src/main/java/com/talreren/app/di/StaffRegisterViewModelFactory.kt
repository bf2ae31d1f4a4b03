/*
 * Creates a StaffRegisterVM for Koin, drawing its three constructor dependencies from the supplied
 * scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.authFlow.staff.login.registerFlow.StaffRegisterVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StaffRegisterViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ViewModel {
        // Each get() is resolved by the type of the constructor parameter it fills, so those
        // definitions must be registered.
        return StaffRegisterVM(scope.get(),scope.get(),scope.get())
    }
}
