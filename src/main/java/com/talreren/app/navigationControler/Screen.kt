/*
 * Defines the app's navigation destinations as a serializable sealed hierarchy, each carrying a
 * route string. Fixed screens are singleton objects whose route is a literal. The argument-taking
 * screens pass only their START_ROUTE up to DashboardSubScreen. Their companions pair a BASE_ROUTE
 * pattern for declaring a destination with createRoute for building the concrete path to navigate
 * to.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class Screen(val route: String) {
    @Serializable data object  Login: Screen("login")
    @Serializable data object POPBackStack: Screen("POPBackStack")
    @Serializable data object  Register: Screen("register")
    @Serializable data object  StaffLogIn: Screen("StaffLogIn")
    @Serializable data object  StaffRegister: Screen("StaffRegister")
    @Serializable data object  Dashboard: Screen("Dashboard")
    @Serializable data object  Intro: Screen("Intro")
    @Serializable data object  FAQScreen: Screen("FAQScreen")
    @Serializable data object  StaffDashboard: Screen("StaffDashboard")
    /**
     * The id property plays no part in the route string passed to the superclass.
     */
    @Serializable data class  LaunchResetPasswordFlow(val id: String) : DashboardSubScreen(START_ROUTE){
        companion object {
            const val START_ROUTE = "LaunchResetPasswordFlow"
            const val ID = "ID"
            /**
             * The placeholder name comes from ID, so the argument read back from this pattern is
             * keyed "ID".
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            /**
             * The argument fills the {ID} slot whatever its parameter name, as with isStaff in
             * VerifyOTP.
             */
            fun createRoute(userType: String): String {
                return "$START_ROUTE/$userType"
            }
        }
    }
    @Serializable data class  LaunchResetNameFlow(val id: String) : DashboardSubScreen(START_ROUTE){
        companion object {
            const val START_ROUTE = "LaunchResetNameFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            fun createRoute(userType: String): String {
                return "$START_ROUTE/$userType"
            }
        }
    }
    @Serializable data class VerifyOTP(val id: String): DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "VerifyOTP"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            fun createRoute(isStaff: String): String {
                return "$START_ROUTE/$isStaff"
            }
        }
    }
    @Serializable data class CMSPages(val id: String): DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "CMSPages"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            /**
             * For example, createRoute("terms") yields "CMSPages/terms", which BASE_ROUTE
             * "CMSPages/{ID}" matches with ID = "terms".
             */
            fun createRoute(id: String): String {
                return "$START_ROUTE/$id"
            }
        }
    }

}
