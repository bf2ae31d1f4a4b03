/*
 * Gives Koin a MyProfileScreenViewModel built from the scope it passes in.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.accountScreens.myProfile.MyProfileScreenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyProfileScreenViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ViewModel {
        // Every call returns a new instance; the three arguments come from scope lookups keyed by
        // their declared types.
        return MyProfileScreenViewModel(scope.get(),scope.get(),scope.get())
    }
}
