/*
 * Builds a NotificationViewModel for Koin from four scope-resolved dependencies: the preference
 * manager, loading helper, pagination interface and notification repository. Unlike most of the
 * other factories here, it takes no ApiService.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.notifications.NotificationViewModel
import com.talreren.app.shared.notifications.NotificationPaginationInterface
import com.talreren.app.shared.notifications.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NotificationVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        val commonLoading = scope.get<CommonLoading>()
        // Resolved by interface type, so Koin must hold a definition bound to
        // NotificationPaginationInterface itself, not only to an implementing class.
        val paginationInterface = scope.get<NotificationPaginationInterface>()
        val notificationRepository = scope.get<NotificationRepository>()
        return NotificationViewModel(
            sharedPreferenceManager,
            commonLoading,
            paginationInterface,
            notificationRepository
        )
    }
}
