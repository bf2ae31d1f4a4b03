/*
 * Holds one reusable composable lambda for a lazy list item scope, which renders
 * BottomPlaceLoading wherever the offers list uses it.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.allOffers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.BottomPlaceLoading

public object `ComposableSingletons$AllOffersStaffScreenFlowKt` {
  // Loading indicator item shown at the end of the offers list
  internal val `lambda$1331434523`: @Composable LazyItemScope.() -> Unit = {
    BottomPlaceLoading()
  }
}
