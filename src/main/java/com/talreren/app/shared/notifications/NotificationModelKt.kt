/*
 * Derives a notification's local request ID from redemption_id via makeNull.
 */
@file:JvmName("NotificationModelKt")

package com.talreren.app.shared.notifications

import com.talreren.app.extensionFunctions.makeNull

fun NotificationModel.getLocalRequestID(): String? {
    return makeNull(this.redemption_id)
}
