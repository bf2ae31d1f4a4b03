/*
 * Callbacks for the two actions on one notification item, each receiving that item's
 * NotificationModel.
 */
package com.talreren.app.mainScreen.subScreens.notifications

import com.talreren.app.shared.notifications.NotificationModel

interface NotificationItemClick {
    fun detailsClicked(notificationModel: NotificationModel)

    fun deleteClicked(notificationModel: NotificationModel)
}
