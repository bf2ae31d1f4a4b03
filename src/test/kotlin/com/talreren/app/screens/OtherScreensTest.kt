/*
 * Opens the dashboard's service, provider, invoice and confirmation screens and checks where they
 * route. `opens` composes one screen with a fresh dashboard view model, records the last route the
 * screen's navigate callback hands back in `route`, and asserts that a node containing the
 * expected text exists. Clicks then compare `route` with the expected DashboardSubScreen route.
 */
package com.talreren.app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.dashboardViewModel
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.mainScreen.subScreens.invoices.InvoicesFlow
import com.talreren.app.mainScreen.subScreens.paymentSuccess.PaymentSuccessScreen
import com.talreren.app.mainScreen.subScreens.serviceDetails.ServiceDetailsFlow
import com.talreren.app.mainScreen.subScreens.serviceViewAll.ServicesViewAllScreen
import com.talreren.app.mainScreen.subScreens.thankyou.ThankYouFlow
import com.talreren.app.mainScreen.subScreens.topRatedProvidersViewAll.TopRatedProvidersViewAllFlow
import com.talreren.app.navigationControler.DashboardSubScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** The service, provider, invoice and confirmation screens that the dashboard's routes reach open and route on. */
@RunWith(AppRobolectricRunner::class)
class OtherScreensTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createComposeRule()

    /**
     * Holds only the most recent route passed to the navigate callback; it is empty until a screen
     * navigates.
     */
    private var route = ""

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The check runs once, right after composition, with no polling. It passes if at least one
     * node contains the text.
     */
    private fun opens(text: String, screen: @Composable (DashboardViewModel, (String) -> Unit) -> Unit) {
        val dashboard = dashboardViewModel()
        compose.setContent { screen(dashboard) { route = it } }
        compose.onAllNodesWithText(text, substring = true).onFirst().assertExists()
    }

    @Test
    fun dummyDataScreensOpenAndRouteOn() {
        opens("Plumbing") { vm, routes -> ServicesViewAllScreen(vm, routes) }
        compose.onAllNodesWithText("Plumbing").onFirst().performClick()
        assertEquals(DashboardSubScreen.ServiceDetailsScreen.route, route)
    }

    @Test
    fun topRatedProvidersOpenTheProviderDetails() {
        opens("ABC Handyman") { vm, routes -> TopRatedProvidersViewAllFlow(vm, routes) }
        compose.onAllNodesWithText("ABC Handyman").onFirst().performClick()
        // Provider id "1" goes into the details route.
        assertEquals(DashboardSubScreen.ProviderDetails.createRoute("1"), route)
    }

    @Test
    fun serviceDetailsInvoiceAndConfirmationsOpen() {
        // Compose state, so each increment below recomposes the content into the next screen.
        var shown by mutableStateOf(0)
        opens("Tv Mounting") { vm, routes ->
            when (shown) {
                0 -> ServiceDetailsFlow(vm, routes)
                1 -> InvoicesFlow(vm, routes)
                2 -> PaymentSuccessScreen("1", vm, routes)
                else -> ThankYouFlow(vm, routes)
            }
        }
        // The counter is raised before each check, so 1 shows InvoicesFlow, 2 shows
        // PaymentSuccessScreen and 3 shows ThankYouFlow through the else branch.
        listOf("My Invoice", "Payment successful", "Request sent successfully").forEach { text ->
            shown++
            compose.onAllNodesWithText(text, substring = true).onFirst().assertExists()
        }
    }
}
