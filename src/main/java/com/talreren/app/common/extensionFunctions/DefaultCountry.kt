/*
 * The country a phone number field starts with: the United Kingdom, where the app's vendors trade.
 */
package com.talreren.app.common.extensionFunctions

val defaultCountry = CountryInfo(
    name = "United Kingdom",
    code = "GB",
    dialCode = "+44",
    flag = "🇬🇧",
    nameAr = "المملكة المتحدة"
)
