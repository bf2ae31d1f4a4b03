/*
 * Serializable navigation destinations for the dashboard's sub-screens. Each screen that takes
 * arguments has a path pattern (BASE_ROUTE) and a builder (createRoute), and the builder must fill
 * the same segments in the same order as the pattern.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(private val route: String) {

    @Serializable
    data object CategoryScreen : DashboardSubScreen("CategoryScreen")


    @Serializable
    data class CategoryDetailsScreen(val categoryId: String) : DashboardSubScreen("CategoryDetailsScreen") {
        companion object {
            const val START_ROUTE = "CategoryDetailsScreen"
            const val ID = "ID"
            /**
             * The brace placeholder is the value of ID, so the pattern is
             * "CategoryDetailsScreen/{ID}", and createRoute("42") yields
             * "CategoryDetailsScreen/42".
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"

            /**
             * The id is inserted as is, so an id containing "/" adds an extra path segment and the
             * route no longer fits BASE_ROUTE.
             */
            fun createRoute(categoryId: String): String = "$START_ROUTE/$categoryId"
        }
    }

    @Serializable
    data class CompanyDetailsScreen(val vendorId: String) : DashboardSubScreen("CompanyDetailsScreen") {
        companion object {
            const val START_ROUTE = "CompanyDetailsScreen"
            /**
             * This placeholder key is "vendorId", not "ID" as in the other screens.
             */
            const val ID = "vendorId"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"

            fun createRoute(vendorId: String): String = "$START_ROUTE/$vendorId"
        }
    }


    @Serializable
    data class CheatingScreenFlow(val adId: String, val userID: String) : DashboardSubScreen("CheatingScreenFlow") {
        companion object {
            const val START_ROUTE = "CheatingScreenFlow"
            const val ID = "ID"
            const val USERID = "USERID"
            /**
             * The two segments come in the order adId, then userID; createRoute("a1", "u7") gives
             * "CheatingScreenFlow/a1/u7".
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}/{$USERID}"

            fun createRoute(adId: String, userID: String): String = "$START_ROUTE/$adId/$userID"
        }
    }


}
