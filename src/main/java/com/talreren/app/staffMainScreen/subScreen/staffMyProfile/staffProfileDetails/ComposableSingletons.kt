/*
 * Supplies two fixed lambdas that render item content in a lazy list: one draws the profile info,
 * and the other draws the notification settings below a 15 dp gap.
 */
package com.talreren.app.staffMainScreen.subScreen.staffMyProfile.staffProfileDetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item contents of the staff profile details list.
 */
object ComposableSingletons {
    internal val profileInfoItem: @Composable LazyItemScope.() -> Unit = {
        ProfileInfo()
    }

    /**
     * The spacer is emitted before NotificationSetting inside the same item, so the gap sits above
     * the settings.
     */
    internal val notificationSettingItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(15.dp))
        NotificationSetting()
    }
}
