/*
 * Produces a HomeViewModel for Koin, resolving its three constructor dependencies from the
 * supplied scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): ViewModel {
        // The arguments are resolved from the scope by type, so the scope must hold all three
        // definitions.
        return HomeViewModel(scope.get(),scope.get(),scope.get())
    }
}
