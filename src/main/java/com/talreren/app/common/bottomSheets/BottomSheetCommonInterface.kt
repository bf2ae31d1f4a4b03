/*
 * Callback contract that bottom sheets use to report user actions back to their host. Every method
 * has an empty default body, so a host overrides only the events it handles and the rest do
 * nothing.
 */
package com.talreren.app.common.bottomSheets

import com.talreren.app.common.extensionFunctions.CountryInfo
import com.talreren.app.shared.map.LocationPicked

interface BottomSheetCommonInterface {
    fun moveNextScreen() {}
    fun moveBackScreen() {}
    /**
     * The default body never invokes callBack, so a caller waiting on it gets no result unless the
     * host overrides this method.
     */
    fun verifyOfFirebase(string: String, callBack: (mobileNumberValid: String) -> Unit){}
    fun applyFilter(singleOptionModel: SingleOptionModel? = null) {}
    fun openEditDialog(){}
    fun countryCodeSelected(countryInfo: CountryInfo){}
    fun closeSheet() {}
    fun moveToNewScreen(string: String){}
    fun counterOfferValidator(string: String) {}
    fun selectedOptionsUpdatedPrice(minimum: String?, maximum: String?){}
    fun startChat(userId: String, product: String = "") {}
    fun showProfile(userId: String) {}
    fun newLocationPicked(locationPicked: LocationPicked) {}
}
