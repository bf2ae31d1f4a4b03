/*
 * Forwards the intent check and the notification-permission request to the attached
 * ViewInteractor; each call does nothing while viewInteractor is null.
 */
package com.talreren.app.mainScreen

import com.talreren.app.base.BaseViewModel
import com.talreren.app.base.ViewInteractor

class MainViewModel : BaseViewModel<MainViewModel.ScreenInterface>() {

    interface ScreenInterface : ViewInteractor {
        fun checkForIntent()
        fun askNotificationPermission()
    }

    fun checkForIntent() {
        viewInteractor?.checkForIntent()
    }

    fun askNotificationPermission() {
        viewInteractor?.askNotificationPermission()
    }
}
