/*
 * Defines serializable dashboard sub-screen destinations, each carrying a route string; screens
 * with arguments pair a placeholder pattern with a builder that fills its path segments in the
 * same order.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(val route: String){


    @Serializable
    data class VerifyOTP(val id: String): DashboardSubScreen("VerifyOTP") {
        companion object {
            const val START_ROUTE = "VerifyOTP"
            /**
             * The ID constant names the placeholder in braces here, so renaming one requires
             * changing the other.
             */
            const val BASE_ROUTE = "VerifyOTP/{ID}"
            const val ID = "ID"
            /**
             * Fills the single segment, so createRoute("x") yields "VerifyOTP/x".
             */
            fun createRoute(isStaff: String): String {
                return "VerifyOTP/$isStaff"
            }

        }
    }

    @Serializable
    data object ViewAllCategoryScreen : DashboardSubScreen("ViewAllCategoryScreen")

    @Serializable
    data class ViewAllOffersScreen(val categoryId: String,val is_featured: String,val is_trending: String): DashboardSubScreen("ViewAllOffersScreen") {
        companion object {
            const val START_ROUTE = "ViewAllOffersScreen"
            const val BASE_ROUTE = "ViewAllOffersScreen/{ID}/{ID2}/{ID3}"
            const val ID = "ID"
            const val ID2 = "ID2"
            const val ID3 = "ID3"
            /**
             * Values go in by position to match ID, ID2 and ID3, so swapped arguments silently
             * swap segments.
             */
            fun createRoute(categoryId: String,is_featured: String,is_trending: String): String {
                return "ViewAllOffersScreen/$categoryId/$is_featured/$is_trending"
            }

        }
    }

    @Serializable
    data object ViewAllOffersSearchScreen : DashboardSubScreen("ViewAllOffersSearchScreen")

}
