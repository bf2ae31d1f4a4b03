/*
 * Holds one reusable composable lambda that draws BottomPlaceLoading as a lazy list item, so every
 * caller shares the same instance instead of creating a new one.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allRedeemedOffers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import unnamed.BottomPlaceLoading

/**
 * Loading indicator shown as the trailing item of the redeemed offers list.
 */
internal object ComposableSingletonsAllRedeemedOffersStaffScreenFlow {
  internal val bottomLoadingItem: @Composable LazyItemScope.() -> Unit = {
    BottomPlaceLoading()
  }

}
