/*
 * Defines the dashboard's sub-screen destinations as a closed set, each with a fixed route string
 * and with any arguments held as properties. Most are serializable so they can be passed as typed
 * destinations. Three expose companion helpers that build string routes with one path argument:
 * the BASE_ROUTE pattern with its {ID} placeholder matches the path that createRoute builds.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(val route: String) {

    @Serializable
    data object MyStaffProfile : DashboardSubScreen("MyStaffProfile")

    @Serializable
    data object PlaceDetailScreen : DashboardSubScreen("PlaceDetailScreen")

    @Serializable
    data object MyProfile : DashboardSubScreen("MyProfile")

    @Serializable
    data object EditProfile : DashboardSubScreen("EditProfile")

    @Serializable
    data object Settings : DashboardSubScreen("Settings")

    @Serializable
    data class CheckoutScreen(val stampId: String) : DashboardSubScreen("CheckoutScreen")

    @Serializable
    data class ThankYouScreen(val stampId: Int, val totalAmount: String) :
        DashboardSubScreen("ThankYouScreen")

    @Serializable
    data object POPBackStack : DashboardSubScreen("POPBackStack")

    @Serializable
    data object NotificationScreen : DashboardSubScreen("NotificationScreen")
    data class NotificationDetailsScreen(
        val id: String
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val BASE_ROUTE = "NotificationDetailsScreen/{ID}"
            const val START_ROUTE = "NotificationDetailsScreen"
            // argument name used in BASE_ROUTE
            const val ID = "ID"
            /**
             * For example, createRoute("42") yields "NotificationDetailsScreen/42", which matches
             * BASE_ROUTE with ID bound to "42".
             */
            fun createRoute(id: String) = "$START_ROUTE/$id"
        }
    }

    @Serializable
    data class NewRedeemDetailsScreen(
        val id: String
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val BASE_ROUTE = "NewRedeemHistoryDetailsFlow/{ID}"
            const val START_ROUTE = "NewRedeemHistoryDetailsFlow"
            // argument name used in BASE_ROUTE
            const val ID = "ID"
            fun createRoute(aid: String) = "$START_ROUTE/$aid"
        }
    }

    @Serializable
    data class OrderDetailScreenFlow(
        val adId: String,
        val userID: String
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val BASE_ROUTE = "OrderDetailScreenFlow/{ID}"
            const val START_ROUTE = "OrderDetailScreenFlow"

            // argument name used in BASE_ROUTE
            const val ID = "ID"
            /**
             * Only adId goes into the path; userID is not part of the built route.
             */
            fun createRoute(adId: String) = "$START_ROUTE/$adId"
        }

    }
}
