package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

/**
 * Navigation destinations opened from the dashboard.
 */
@Serializable
sealed class DashboardSubScreen(private val route: String){
    /**
     * The route is the class's simple name, with the literal as a fallback when simpleName is
     * null.
     */
    @Serializable
    data object TopRatedProvidersViewAllScreen : DashboardSubScreen(TopRatedProvidersViewAllScreen::class.simpleName ?: "TopRatedProvidersViewAllScreen")

    // Route name differs from the class name.
    @Serializable
    data object StaffProfileDetailsFlow : DashboardSubScreen("StaffProfileEditFlow")

    @Serializable
    data object StaffChangePasswordScreenFlow : DashboardSubScreen("StaffChangePasswordScreenFlow")

    @Serializable
    data object StaffNotificationsScreenFlow : DashboardSubScreen("StaffNotificationsScreenFlow")

    /**
     * The route given to the parent is the bare class name without adId, so the companion builds
     * the path that carries the id.
     */
    @Serializable
    data class UserRequestDetailScreen(val adId: String) : DashboardSubScreen(UserRequestDetailScreen::class.simpleName ?: "UserRequestDetailScreen")
    {
        companion object{
            const val START_ROUTE = "UserRequestDetailScreen"
            const val ID = "ID"
            /**
             * This gives the pattern "UserRequestDetailScreen/{ID}", and the "ID" argument is read
             * from the second segment.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            /**
             * For example, createRoute("42") yields "UserRequestDetailScreen/42", which matches
             * BASE_ROUTE with ID = "42".
             */
            fun createRoute(adId: String) = "${START_ROUTE}/$adId"
        }
    }

    @Serializable
    data object ThankYouScreen : DashboardSubScreen("ThankYouScreen")

    /**
     * This follows the same pattern as UserRequestDetailScreen: the bare class-name route, plus a
     * companion that builds "ServicesViewAllScreen/{ID}" paths.
     */
    @Serializable
    data class ServicesViewAllScreen(val adId: String) : DashboardSubScreen(ServicesViewAllScreen::class.simpleName ?: "ServicesViewAllScreen") {
        companion object{
            const val START_ROUTE = "ServicesViewAllScreen"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            fun createRoute(adId: String) = "${START_ROUTE}/$adId"
        }
    }
}
