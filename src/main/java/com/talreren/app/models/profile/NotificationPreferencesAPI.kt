/*
 * Describes the notification preferences response for kotlinx.serialization: status, message and
 * an optional errors map at the top, with the preference record nested under oData, then
 * preferences. Every property defaults to null, so absent keys decode without failing.
 */
package com.talreren.app.models.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Main response model for notification preferences API
 */
@Serializable
data class NotificationPreferencesAPI(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, String>? = null
) {
    /**
     * Wrapper only, so callers must null-check both oData and preferences.
     */
    @Serializable
    data class OData(
        val preferences: Preferences? = null
    )

    /**
     * Each flag keeps the server's raw string rather than a Boolean. SerialName fixes the
     * snake_case JSON keys, so renaming a Kotlin property leaves the wire format unchanged.
     */
    @Serializable
    data class Preferences(
        val id: String? = null,
        @SerialName("user_id")
        val userId: String? = null,
        @SerialName("new_offers")
        val newOffers: String? = null,
        @SerialName("expiring_offers")
        val expiringOffers: String? = null,
        @SerialName("membership_reminders")
        val membershipReminders: String? = null,
        @SerialName("marketing_communications")
        val marketingCommunications: String? = null,
        @SerialName("send_new_voucher")
        val sendNewVoucher: String? = null,
        @SerialName("voucher_expiry_reminder")
        val voucherExpiryReminder: String? = null,
        @SerialName("send_renewal_reminder")
        val sendRenewalReminder: String? = null,
        @SerialName("send_public_notifications")
        val sendPublicNotifications: String? = null,
        @SerialName("created_at")
        val createdAt: String? = null,
        @SerialName("updated_at")
        val updatedAt: String? = null
    )
}
