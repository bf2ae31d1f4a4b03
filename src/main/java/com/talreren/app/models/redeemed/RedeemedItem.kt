/*
 * Holds one redeemed voucher record decoded with kotlinx.serialization, mapping snake_case JSON
 * keys onto camelCase properties.
 */
package com.talreren.app.models.redeemed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable String defaulting to null, so an object that omits any key, or
 * sends it as null, still decodes. Amounts and dates stay unparsed strings, each beside a separate
 * display-text field.
 */
@Serializable
data class RedeemedItem(
  val id: String? = null,
  @SerialName("voucher_id") val voucherId: String? = null,
  @SerialName("voucher_title") val voucherTitle: String? = null,
  @SerialName("vendor_name") val vendorName: String? = null,
  @SerialName("vendor_user_name") val vendorUserName: String? = null,
  @SerialName("category_name") val categoryName: String? = null,
  @SerialName("offer_text") val offerText: String? = null,
  @SerialName("amount_saved_text") val amountSavedText: String? = null,
  @SerialName("amount_saved") val amountSaved: String? = null,
  @SerialName("redeemed_date") val redeemedDate: String? = null,
  @SerialName("redemption_date_text") val redemptionDateText: String? = null,
  @SerialName("redemption_code") val redemptionCode: String? = null,
  @SerialName("image_url") val imageUrl: String? = null,
)
