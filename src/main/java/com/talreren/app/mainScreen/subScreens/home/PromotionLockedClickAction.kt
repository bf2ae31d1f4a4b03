/*
 * Handles a tap on a promotion offer: a logged-out user gets the login prompt and nothing else
 * happens, while a logged-in user tapping a locked offer gets the upgrade message written into the
 * shared alert state.
 */
package com.talreren.app.mainScreen.subScreens.home

import androidx.compose.runtime.MutableState

import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.models.category.SinglePromotionOffer

class PromotionLockedClickAction(private val sharedPreferenceManager: SharedPreferenceManager,
                                 private val dashboardViewModel: DashboardViewModel,
                                 private val alertMessage: MutableState<String>
) :
    (SinglePromotionOffer) -> Unit {
    override fun invoke(it: SinglePromotionOffer) {
        if (!sharedPreferenceManager.isLoggedIn()) {
            dashboardViewModel.commonLoading.askForLogIn()
            return
        }

        if(it.isLocked == "1"){
            alertMessage.value = "Please upgrade your membership"
        }

    }
}
