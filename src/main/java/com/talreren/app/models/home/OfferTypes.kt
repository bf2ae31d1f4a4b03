/*
 * Offer-type codes whose names match the strings fromOfferTypeToText checks.
 */
package com.talreren.app.models.home

public enum class OfferTypes {
    percentage, buy_one_get_one, buy_two_get_one, fixed, free
}
