/*
 * Null and format helpers for the server's string values. Statuses and flags arrive as strings,
 * and "1" means success or true. Most helpers come both as an extension and as a plain function,
 * because the screens call them both ways.
 */
package com.talreren.app.extensionFunctions

fun String?.handleNull(): String = this ?: ""

@JvmName("handleNullOf")
fun handleNull(value: String?): String = value.handleNull()

/** An empty string becomes null, so `?:` and `?.let` treat it as missing. */
fun String?.makeNull(): String? = if (this.isNullOrEmpty()) null else this

@JvmName("makeNullOf")
fun makeNull(value: String?): String? = value.makeNull()

fun String?.checkForSuccess(): Boolean = this == "1"

@JvmName("checkForSuccessOf")
fun checkForSuccess(status: String?): Boolean = status.checkForSuccess()

fun Boolean?.checkForSuccess(): Boolean = this == true

fun <T> List<T>?.handleNullList(): List<T> = this ?: emptyList()

@JvmName("handleNullListOf")
fun <T> handleNullList(list: List<T>?): MutableList<T> = list.handleNullList().toMutableList()

fun String?.toIntLocal(): Int = this?.trim()?.toIntOrNull() ?: 0

fun String?.toDoubleLocal(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

/** Prices are shown in pounds, e.g. "12.50" gives "£12.50". */
fun String.addCurrency(): String = "£$this"

@JvmName("addCurrencyOf")
fun addCurrency(amount: String): String = amount.addCurrency()

fun String.addHash(): String = "#$this"

@JvmName("addHashOf")
fun addHash(value: String): String = value.addHash()

fun String.removePlus(): String = replace("+", "")

/**
 * Joins a dial code and a phone number for display, e.g. ("7123456789", "44", true) gives
 * "+44 7123456789"; a missing phone number gives "".
 */
fun createFullNumber(phone: String?, dialCode: String, addPlus: Boolean): String =
    if (phone.isNullOrEmpty()) "" else "${if (addPlus) "+" else ""}${dialCode.removePlus()} $phone"

/** Callers pass `x.toString()` of a nullable value, so the text "null" stands for no value. */
fun String.handLocalString(): String = if (this == "null") "" else this

@JvmName("handLocalStringOf")
fun handLocalString(value: String): String = value.handLocalString()
