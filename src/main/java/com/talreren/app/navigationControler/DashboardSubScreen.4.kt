/*
 * Serializable route objects for screens below the dashboard. In each parameterised destination,
 * BASE_ROUTE is the pattern with a placeholder named by its constant, and createRoute builds a
 * concrete path by putting a value in that slot after START_ROUTE, which matches the route string
 * passed to the sealed parent.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

// Navigation destinations below the dashboard: payment success, privacy policy,
// privacy security and provider details, with their route constants, route
// builders and data shapes.
@Serializable
sealed class DashboardSubScreen(val route: String) {

    @Serializable
    data object PrivacySecurityScreenFlow: DashboardSubScreen("PrivacySecurityScreenFlow")

    @Serializable
    data class PrivacyPolicyScreenFlow(
        val type: String
    ) : DashboardSubScreen("PrivacyPolicyScreenFlow") {
        companion object {
            const val TYPE = "TYPE"
            const val START_ROUTE = "PrivacyPolicyScreenFlow"
            const val BASE_ROUTE = "PrivacyPolicyScreenFlow/{TYPE}"

            /**
             * For example, createRoute("terms") gives "PrivacyPolicyScreenFlow/terms", where
             * "terms" fills the {TYPE} slot of BASE_ROUTE.
             */
            fun createRoute(type: String) = "$START_ROUTE/$type"
        }
    }

    @Serializable
    data class ProviderDetails(
        val adId: String,
        val userID: String
    ) : DashboardSubScreen("ProviderDetails") {
        companion object {
            const val ID = "ID"
            const val START_ROUTE = "ProviderDetails"
            const val BASE_ROUTE = "ProviderDetails/{ID}"

            /**
             * Only adId goes into the path, because BASE_ROUTE has a single {ID} slot and no slot
             * for userID.
             */
            fun createRoute(adId: String) = "$START_ROUTE/$adId"
        }
    }

    @Serializable
    data class PaymentSuccessScreen(
        val adId: String
    ) : DashboardSubScreen("PaymentSuccessScreen") {
        companion object {
            const val ID = "ID"
            const val START_ROUTE = "PaymentSuccessScreen"
            const val BASE_ROUTE = "PaymentSuccessScreen/{ID}"

            fun createRoute(adId: String) = "$START_ROUTE/$adId"
        }
    }
}
