/*
 * Defines serializable navigation destinations for the dashboard. Two of them also build string
 * routes, where createRoute fills the ID segment that BASE_ROUTE leaves as a placeholder.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(private val route: String) {


    @Serializable
    data object AllRedeemedOffersStaffScreen : DashboardSubScreen(
        "AllRedeemedOffersStaffScreen" ) {

    }
    @Serializable
    data class AllVendorSearchScreen(val id: String) : DashboardSubScreen("AllVendorSearchScreen") {
        companion object {
            const val ID = "ID"
            const val START_ROUTE = "AllVendorSearchScreen"
            /**
             * The braces mark ID as a path argument, giving "AllVendorSearchScreen/{ID}".
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            /**
             * The argument replaces the ID slot unchanged, so createRoute("true") yields
             * "AllVendorSearchScreen/true".
             */
            fun createRoute(isStaff: String) = "$START_ROUTE/$isStaff"
        }
    }
    @Serializable
    data object CardsScreenFlow : DashboardSubScreen("CardsScreenFlow") {
    }
    @Serializable
    data class AllPopularServicesScreenFlow(val adId: String) : DashboardSubScreen("AllPopularServicesScreenFlow") {
        companion object {
            const val ID = "ID"
            const val START_ROUTE = "AllPopularServicesScreenFlow"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            /**
             * Same pattern: createRoute("42") yields "AllPopularServicesScreenFlow/42", matching
             * the shape of BASE_ROUTE.
             */
            fun createRoute(adId: String) = "$START_ROUTE/$adId"
        }
    }





}
