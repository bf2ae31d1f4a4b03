/*
 * A customer or vendor account as the server sends it (login, OTP, profile). Kept as JSON in the
 * preferences (current_user / current_partner). Flags are strings, "1" meaning true.
 */
package com.talreren.app.models.auth

import com.talreren.app.models.membership.MembershipPlansModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SingleUserModel(
    val id: String? = null,
    val name: String? = null,
    val username: String? = null,
    val email: String? = null,
    val phone: String? = null,
    @SerialName("dial_code") val dialCode: String? = null,
    @SerialName("user_image_url") val userImageUrl: String? = null,
    @SerialName("cover_image_url") val coverImageUrl: String? = null,
    val role: String? = null,
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("firebase_user_key") val firebaseUserKey: String? = null,
    val is_social: String? = null,
    @SerialName("has_active_plan") val hasActivePlan: String? = null,
    @SerialName("membership_plan_title") val membershipPlanTitle: String? = null,
    @SerialName("membership_plan_price") val membershipPlanPrice: String? = null,
    @SerialName("membership_plan") val membershipPlan: MembershipPlansModel.Plan? = null,
    @SerialName("member_since") val memberSince: String? = null,
    @SerialName("membership_expiry_date_formatted") val membershipExpiryDateFormatted: String? = null,
    @SerialName("days_remaining_text") val daysRemainingText: String? = null,
    @SerialName("categories_unlocked_text") val categoriesUnlockedText: String? = null,
    val show_cancel_button: String? = null,
    val total_savings: String? = null,
    val total_redemptions: String? = null,
    val total_savings_value: String? = null,
    val top_category_name: String? = null,
    @SerialName("send_new_voucher") val sendNewVoucher: String? = null,
    @SerialName("voucher_expiry_reminder") val voucherExpiryReminder: String? = null,
    @SerialName("send_renewal_reminder") val sendRenewalReminder: String? = null,
    @SerialName("send_public_notifications") val sendPublicNotifications: String? = null
)
