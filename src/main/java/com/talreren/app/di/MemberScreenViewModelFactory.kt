/*
 * Lets Koin build a MemberScreenViewModel as a two-argument function of scope and parameters,
 * returning the instance typed as ViewModel.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.manageMembership.MemberScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MemberScreenViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ViewModel {
        // Three scope lookups fill the constructor; each is resolved by its parameter type.
        return MemberScreenViewModel(scope.get(),scope.get(),scope.get())
    }
}
