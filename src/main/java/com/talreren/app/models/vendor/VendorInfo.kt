/*
 * Parts of a vendor's details page: contact data, opening hours per day and branches.
 */
package com.talreren.app.models.vendor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * dialCode and phone come separately, so a full number needs both joined.
 */
@Serializable
data class ContactInfo(
    @SerialName("contact_person_name") val contactPersonName: String? = null,
    val email: String? = null,
    @SerialName("dial_code") val dialCode: String? = null,
    val phone: String? = null,
    val website: String? = null,
    val address: String? = null
)

/**
 * One entry per day. isOpen is a string flag, and startTime and endTime stay strings in whatever
 * form the server sends.
 */
@Serializable
data class OpeningHour(
    val day: String? = null,
    @SerialName("is_open") val isOpen: String? = null,
    @SerialName("start_time") val startTime: String? = null,
    @SerialName("end_time") val endTime: String? = null
)

/**
 * Same fields as NearestBranch, as a type of its own.
 */
@Serializable
data class VendorBranch(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val latitude: String? = null,
    val longitude: String? = null
)
