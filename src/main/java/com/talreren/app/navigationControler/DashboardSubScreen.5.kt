/*
 * Defines the dashboard's serializable navigation destinations, where the two detail screens also
 * build string routes from a start name and an ID.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(private val route:String) {
    @Serializable
    data object ServiceDetailsScreen : DashboardSubScreen("ServiceDetailsScreen")

    @Serializable
    data object RequestServiceOptionOne : DashboardSubScreen("RequestServiceOptionOne")

    @Serializable
    data object Scanner : DashboardSubScreen("Scanner")

    @Serializable
    data class RedeemedDetialsFlow(val id: String) :
        DashboardSubScreen("RedeemedDetialsFlow")
    {
        companion object {
            const val START_ROUTE = "RedeemedDetialsFlow"
            const val ID = "ID"
            /**
             * Expands to "RedeemedDetialsFlow/{ID}", the pattern whose placeholder receives the
             * argument.
             */
            const val BASE_ROUTE = "${START_ROUTE}/{$ID}"

            /**
             * For example, "42" gives "RedeemedDetialsFlow/42", which fills BASE_ROUTE's {ID}.
             */
            fun createRoute(
                id: String)
            =
                "${START_ROUTE}/$id"
        }
    }

    @Serializable
    data class RedeemDetailsScreen(val id: String) : DashboardSubScreen("RedeemDetailsScreen") {
        companion object {
            const val START_ROUTE = "RedeemDetailsScreen"
            const val ID = "ID"
            const val BASE_ROUTE = "${START_ROUTE}/{$ID}"

            /**
             * Same shape as the flow helper, so "7" yields "RedeemDetailsScreen/7".
             */
            fun createRoute(
                aid: String
            ) =
                "${START_ROUTE}/${aid}"
        }
    }

}
