/*
 * Six notification kinds; valueOf and name use these exact snake_case spellings.
 */
package com.talreren.app.mainScreen.subScreens.notifications

enum class NotificationTypes{
    welcome,
    voucher_redeemed,
    public_notification,
    new_voucher,
    voucher_expiry_reminder,
    subscription_renewal_reminder
}
