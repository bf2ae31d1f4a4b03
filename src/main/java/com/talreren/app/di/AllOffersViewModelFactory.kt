/*
 * Constructs an AllOffersVM for Koin from three dependencies looked up in the given scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.viewAllOffers.AllOffersVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AllOffersViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ViewModel {
        // Type inference on each get() call picks the dependency matching that constructor slot.
        return AllOffersVM(scope.get(),scope.get(),scope.get())
    }
}
