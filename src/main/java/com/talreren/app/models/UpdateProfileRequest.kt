/*
 * Holds a profile update as plain strings, plus two optional byte arrays.
 */
package com.talreren.app.models

/**
 * The generated equals and hashCode compare the ByteArray fields by reference, not by content.
 */
data class UpdateProfileRequest(
    val first_name: String,
    val last_name: String,
    val email: String,
    val phone: String,
    val dial_code: String,
    val gender: String,
    val country_id: String,
    val dob: String,
    val account_type: String,
    val tradeBytes: ByteArray?,
    val imageBytes: ByteArray?
)
