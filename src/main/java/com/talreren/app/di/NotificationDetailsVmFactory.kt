/*
 * Builds a NotificationDetailsViewModel for Koin from just the notification repository and
 * preference manager, resolved from the requesting scope.
 */
package com.talreren.app.di

import androidx.lifecycle.ViewModel
import com.talreren.app.mainScreen.subScreens.notifications.notificationDetails.NotificationDetailsViewModel
import com.talreren.app.shared.notifications.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NotificationDetailsVmFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val notificationRepository = scope.get<NotificationRepository>()
        val sharedPreferenceManager = scope.get<SharedPreferenceManager>()
        // The repository comes first here, the reverse of the preference-first order the other
        // factories use; arguments are positional, so this order must track the constructor.
        return NotificationDetailsViewModel(
            notificationRepository,
            sharedPreferenceManager
        )
    }
}
