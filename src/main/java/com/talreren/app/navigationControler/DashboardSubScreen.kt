/*
 * Defines serializable navigation destinations for the dashboard. Those with arguments also build
 * string routes, where createRoute fills the segments that BASE_ROUTE leaves as placeholders, in
 * the same order.
 */
package com.talreren.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(val route: String) {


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
    data object POPBackStack : DashboardSubScreen("POPBackStack")

    @Serializable
    data object NotificationScreen : DashboardSubScreen("NotificationScreen")
    @Serializable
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

    @Serializable
    data object HomeScreen : DashboardSubScreen("HomeScreen")

    @Serializable
    data object Account : DashboardSubScreen("Account")

    @Serializable
    data object Messages : DashboardSubScreen("Messages")

    @Serializable
    data object Invoices : DashboardSubScreen("Invoices")

    @Serializable
    data object ContactUs : DashboardSubScreen("ContactUs")

    @Serializable
    data object FAQ : DashboardSubScreen("FAQ")

    @Serializable
    data object ManageStaffListScreen : DashboardSubScreen("ManageStaffListScreen")

    @Serializable
    data class CreateStaffScreen(val id: String) : DashboardSubScreen("CreateStaffScreen") {
        companion object {
            const val START_ROUTE = "CreateStaffScreen"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            fun createRoute(id: String) = "$START_ROUTE/$id"
        }
    }

    @Serializable
    data object AllOffersStaffScreen : DashboardSubScreen("AllOffersStaffScreen")

    @Serializable
    data object LaunchStaffOfferScreenFlow : DashboardSubScreen("LaunchStaffOfferScreenFlow")

    @Serializable
    data object ManageMembershipScreen : DashboardSubScreen("ManageMembershipScreen")

    @Serializable
    data object MyOfferScreenFlow : DashboardSubScreen("MyOfferScreenFlow")

    // A row's redemption id is appended: "NewRedeemHistoryDetailsFlow/<id>".
    @Serializable
    data object RESO : DashboardSubScreen("NewRedeemHistoryDetailsFlow")

    @Serializable
    data object ProductInSalePrice : DashboardSubScreen("ProductInSalePrice")
}
