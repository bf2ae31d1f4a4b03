/*
 * Builds a RedeemCodeViewModel for Koin's ViewModel lookup.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.common.dialogue.redeemDialog.RedeemCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RedeemCodeViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): ViewModel {
        // Unlike most screens here, this ViewModel needs four dependencies, each fetched from the
        // scope by its constructor parameter type.
        return RedeemCodeViewModel(scope.get(),scope.get(),scope.get(),scope.get())
    }
}
