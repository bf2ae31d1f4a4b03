/*
 * Mutable phone number with its dial-code country, which is defaultCountry when omitted.
 */
package com.talreren.app.common.extensionFunctions

data class PhoneNumberFieldOption(
    var dialCode: CountryInfo = defaultCountry,
    var phoneNumber: String
)
