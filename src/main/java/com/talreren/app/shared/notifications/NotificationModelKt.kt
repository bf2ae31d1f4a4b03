/*
 * Derives a notification's local request ID from redemption_id via makeNull, and the route of the
 * screen a tap on it opens.
 */
@file:JvmName("NotificationModelKt")

package com.talreren.app.shared.notifications

import com.talreren.app.extensionFunctions.makeNull
import com.talreren.app.navigationControler.DashboardSubScreen

fun NotificationModel.getLocalRequestID(): String? {
    return makeNull(this.redemption_id)
}

// The redemption types open their redemption (customer or staff side), the renewal reminder the
// membership screen, any other type the notification's own details.
fun NotificationModel.getRoute(): String = when (notificationType) {
    "voucher_redeemed" -> getLocalRequestID()?.let { DashboardSubScreen.RedeemedDetialsFlow.createRoute(it) }
    "voucher_redeemed_vendor" -> getLocalRequestID()?.let { DashboardSubScreen.RedeemDetailsScreen.createRoute(it) }
    "subscription_renewal_reminder" -> DashboardSubScreen.ManageMembershipScreen.route
    else -> null
} ?: DashboardSubScreen.NotificationDetailsScreen.createRoute(nodeKey)
