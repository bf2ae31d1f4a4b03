/*
 * Builds a company details route from a promotion offer's vendor id and stores it on the shared
 * CommonLoading object.
 */
package com.talreren.app.mainScreen.subScreens.home

import com.talreren.app.di.CommonLoading
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.models.category.SinglePromotionOffer
import com.talreren.app.navigationControler.DashboardSubScreen

// Sets the deep link screen to the company details route of a promotion offer's vendor.
private fun offerUiHalfWidthNewDeepLink(
    commonLoading: CommonLoading, item: SinglePromotionOffer
) {
    // A missing vendor or id is passed to handleNull rather than skipped, so a route is still
    // assigned.
    commonLoading.deepLinkScreen =
        DashboardSubScreen.CompanyDetailsScreen.createRoute(item.vendorDetails?.id.handleNull())

}
