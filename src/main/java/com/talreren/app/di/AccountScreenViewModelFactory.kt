/*
 * Supplies Koin with a fresh AccountScreenViewModel each time it is invoked, wiring three scoped
 * dependencies.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.AccountScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountScreenViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(
    scope: Scope,
    params: ParametersHolder
  ): ViewModel {
    // A missing definition for any argument type makes get() throw, so construction fails.
    return AccountScreenViewModel(scope.get(),scope.get(),scope.get())
  }
}
