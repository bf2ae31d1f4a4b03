/*
 * Reads a notification type from a Bundle after logging every extra, falling back to the "type"
 * extra when makeNull turns "notificationType" into null.
 */
package com.talreren.app.mainScreen

import android.os.Bundle
import com.talreren.app.extensionFunctions.makeNull
import com.talreren.app.network.NetworkLogs
import com.talreren.app.utility.getExtraOrNull

fun Bundle.getNotificationType(): String? {
    for (x in keySet()) {
        NetworkLogs("notificationData", "$x = \"${getExtraOrNull<Any>(x)}\"")
    }
    return getExtraOrNull<String>("notificationType").makeNull()
        ?: getExtraOrNull<String>("type").makeNull()
}
