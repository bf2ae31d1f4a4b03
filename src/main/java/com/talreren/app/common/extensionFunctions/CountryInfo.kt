/*
 * Value record for one country: name, nameAr, code, dialCode and flag; only flagImage is optional,
 * defaulting to null.
 */
package com.talreren.app.common.extensionFunctions

data class CountryInfo(
    val name: String,
    val code: String,
    val dialCode: String,
    val flag: String,
    val nameAr: String,
    val flagImage: String? = null
)
