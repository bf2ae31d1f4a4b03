/*
 * Validates form input with string extensions. Predicates such as isValidEmail test a value
 * against a regex and a blank check. Matching check functions wrap them and return a user-facing
 * message on failure, or null when the value is acceptable. validateFullName returns a
 * ValidationResult instead, and website and social checks treat blank input as valid.
 */
package com.talreren.app.common

import com.talreren.app.extensionFunctions.makeNull

/**
 * Returns true only for a non-null, non-empty string of at least six characters; the content is
 * not checked, so "abcdef" passes.
 */
fun String?.checkForValidPhone(): Boolean {
    return if(this == null){
        false
    }else{
        if(this.isEmpty()){
            false
        }else{
            if(this.length >= 6){
                true
            }else{
                false
            }
        }
    }

}

/**
 * Returns null when isValidName passes, otherwise a message built from hint; for example, hint
 * "city" gives "Please enter valid city".
 */
fun checkForValidNameError(value: String, hint: String): String? {
    return if (!value.isValidName()) "Please enter valid $hint" else null
}


fun String.checkForValidUserNameError(hint: String): String? {
    return if (!isValidUserName()) "Please enter valid $hint" else null
}

/**
 * Yields null when the value is present and not blank, otherwise "Please enter $hint".
 */
fun checkIfValidInput(value: String?, hint: String): String? {
    value.makeNull().let { str ->
        return if (str == null || str.isBlank())
            "Please enter $hint"
        else
            null
    }
}

/**
 * Needs a non-blank value of at least eight characters; the length is measured on the receiver
 * itself, so surrounding spaces count toward it.
 */
fun String?.checkIfValidInputAccountNumber(hint: String): String? {
    this.makeNull().let { str ->
        return if (str == null || str.isBlank())
            "Please enter $hint"
        else
            if (this == null)
                "Please enter $hint"
            else
                if (this.length < 8)
                    "Please enter $hint"
                else
                    null
    }
}

/**
 * After the non-blank check, only a receiver exactly 23 characters long is accepted; any other
 * length returns the prompt.
 */
fun String?.checkIfIBANValid(hint: String): String? {
    this.makeNull().let { str ->
        return if (str == null || str.isBlank())
            "Please enter $hint"
        else
            if (this == null)
                "Please enter $hint"
            else
                if (this.length == 23) null else "Please enter $hint"
    }
}

fun checkForValidEmailError(value: String, hint: String): String? {
    return if (!value.isValidEmail()) "Please enter valid $hint to proceed." else null
}

fun checkForValidPasswordError(value: String, hint: String): String? {
    return if (!value.isValidPassword()) "Please enter a valid $hint to proceed." else null
}

/**
 * Only requires more than four characters, so "abcde" passes and "abcd" fails; character classes
 * are not checked.
 */
fun String.checkForLoginPassword(hint: String): String? {
    return if (isBlank()) "Please enter valid $hint to proceed."
    else {
        if (length > 4) {
            null
        } else {
            return "Please enter valid $hint to proceed."
        }
    }
}

fun String.isValidName(): Boolean {
    // Allows only ASCII letters and whitespace; the isBlank check then rejects input made only of
    // whitespace.
    val regex = Regex("^[A-Za-z\\s]{1,}$")
    return !isBlank() && regex.matches(this)
}

/**
 * Checks run in order and the first failure's message is returned. Only the first two words are
 * examined; for example, "Jo Ann Smith" checks "Jo" and "Ann" and passes.
 */
fun validateFullName(name: String): ValidationResult {
    val trimmed = name.trim()

    if (trimmed.isBlank()) {
        return ValidationResult(false, "Your first and last name are required to proceed.")
    }

    // After trimming, a single word has no space, so "John" stops here.
    if (!trimmed.contains(" ")) {
        return ValidationResult(false, "Your first and last name are required to proceed.")
    }

    // Splitting on runs of whitespace makes "Jo   Ann" yield two parts rather than empty entries.
    val parts = trimmed.split("\\s+".toRegex())

    if (parts.size < 2) {
        return ValidationResult(false, "Your first and last name are required to proceed.")
    }

    val firstName = parts[0]
    val lastName = parts[1]

    if (firstName.length < 2) {
        return ValidationResult(false, "Your first name must contain at least two letters to proceed.")
    }

    if (lastName.length < 2) {
        return ValidationResult(false, "Your last name must contain at least two letters to proceed.")
    }

    if (!firstName.matches(Regex("[A-Za-z]+"))) {
        return ValidationResult(false, "Your first name can only contain letters to proceed.")
    }

    if (!lastName.matches(Regex("[A-Za-z]+"))) {
        return ValidationResult(false, "Your last name can only contain letters to proceed.")
    }

    return ValidationResult(true, "Name is valid")
}

fun String.isValidUserName(): Boolean {
    // The \S class already covers letters and digits, so any non-empty string with no whitespace
    // matches.
    val regex = Regex("^[A-Za-z0-9\\S]{1,}$")
    return !isBlank() && regex.matches(this)
}

fun String.isValidEmail(): Boolean {
    val regex = Regex("^[A-Za-z0-9+_.-]+@([A-Za-z0-9.-]+)\\.[a-zA-Z]{2,}$")
    return !isBlank() && regex.matches(this)
}

fun String.isValidPassword(): Boolean {
    // Regex breakdown:
    // ^ - Start of string
    // (?=.*[a-z]) - At least one lowercase letter
    // (?=.*[A-Z]) - At least one uppercase letter
    // (?=.*\d) - At least one number
    // (?=.*[!@#$%^&*]) - At least one special character
    // [A-Za-z\d!@#$%^&*]{8,} - Allowed characters and minimum 8 characters
    // $ - End of string
    val regex = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#$%^&*])[A-Za-z\\d!@#$%^&*]{8,}$")
    return !isBlank() && regex.matches(this)
}


fun String.isValidWebsite(): Boolean {
    val regex = Regex("^(https?:\\/\\/)?(www\\.).*$")
    return this.isNotBlank() && regex.matches(this)
}

fun checkForValidWebsiteError(value: String, fieldName: String): String? {
    // Blank input returns null, so an empty field is accepted and only non-blank text is
    // validated.
    if (value.isBlank()) return null
    return if (!value.isValidWebsite()) {
        "This $fieldName must be a valid url"
    } else null
}


fun String.isValidFacebook(): Boolean {
    if (isBlank()) return false
    val regex = Regex("^(https?:\\/\\/)?(www\\.)facebook.*$", RegexOption.IGNORE_CASE)
    return regex.matches(this)
}

fun checkFacebookError(value: String, fieldName: String): String? {
    if (value.isBlank()) return null
    return if (!value.isValidFacebook()) {
        "This $fieldName must be a valid url"
    } else null
}


fun String.isValidInstagram(): Boolean {
    if (isBlank()) return false
    val regex = Regex("^(https?:\\/\\/)?(www\\.)instagram.*$", RegexOption.IGNORE_CASE)
    return regex.matches(this)
}

fun checkInstagramError(value: String, fieldName: String): String? {
    if (value.isBlank()) return null
    return if (!value.isValidInstagram()) {
        "This $fieldName must be a valid url"
    } else null
}


fun String.isValidLinkedIn(): Boolean {
    if (isBlank()) return false
    val regex = Regex("^(https?:\\/\\/)?(www\\.)?(x|twitter).*$", RegexOption.IGNORE_CASE)
    return regex.matches(this)
}

fun checkLinkedInError(value: String, fieldName: String): String? {
    if (value.isBlank()) return null
    return if (!value.isValidLinkedIn()) {
        "This $fieldName must be a valid url"
    } else null
}

/**
 * Plain equality, so the comparison is exact and case-sensitive.
 */
fun doPasswordsMatch(password: String, confirmPassword: String): Boolean {
    return password == confirmPassword
}
