/*
 * Groups mutable strings for one screen; only discountedValue may be null, and it defaults to null
 * when omitted.
 */
package com.talreren.app.common.dialogue.redeemDialog

@Suppress("unused")
data class QrScreenData(
    var heading: String,
    var votureId:String,
    var storeName: String,
    var logo: String,
    var subHeading: String,
    var offerType: String,
    var discountedValue:String?=null,
    var dialogKey:String,
    var termsAndConditions:String,
)
