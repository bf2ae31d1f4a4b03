/*
 * Koin module that registers singletons for the notification repository and the pagination loader,
 * each resolving its constructor arguments with get().
 */
package com.talreren.app.shared.notifications

import org.koin.core.module.Module
import org.koin.dsl.module

fun platformModule(): Module = module {
    single<NotificationRepository> {
        NotificationRepositoryImpl(
            get(), get()
        )
    }

    single<NotificationPaginationInterface> { NotificationPaginationImp(get()) }

}
