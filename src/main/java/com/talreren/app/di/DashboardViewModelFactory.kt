/*
 * Creates a DashboardViewModel for Koin whenever the dashboard ViewModel is requested.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DashboardViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(
    scope: Scope,
    params: ParametersHolder
  ): ViewModel {
    // Koin infers each get() type from its constructor slot, so all four dependencies must be
    // declared.
    return DashboardViewModel(scope.get(),scope.get(),scope.get(),scope.get())
  }
}
