/*
 * Vendor-side notification kinds, holding the single constant voucher_redeemed_vendor.
 */
package com.talreren.app.mainScreen.subScreens.notifications

enum class NotificationTypesVendor {

    voucher_redeemed_vendor
}
