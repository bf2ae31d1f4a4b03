/*
 * A phone number field: the number is typed after the dial code of the option's country, and each
 * change hands back a copy of the option with the new number.
 */
package com.talreren.app.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import com.talreren.app.common.extensionFunctions.PhoneNumberFieldOption

@Composable
fun SinglePhoneNumberField(
    phoneNumberFieldOption: PhoneNumberFieldOption,
    isValueNotMandatory: Boolean,
    label: String,
    onValueChange: (PhoneNumberFieldOption) -> Unit
) = SimpleInputFieldWithOutIcon(
    phoneNumberFieldOption.phoneNumber, "${phoneNumberFieldOption.dialCode.dialCode} $label", keyboardType = KeyboardType.Phone
) { onValueChange(phoneNumberFieldOption.copy(phoneNumber = it)) }
