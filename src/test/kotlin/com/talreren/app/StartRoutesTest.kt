package com.talreren.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.test.core.app.ActivityScenario
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.MainActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/** The start route: first launch → intro, returning → login, logged in → customer or staff dashboard. */
@RunWith(AppRobolectricRunner::class)
class StartRoutesTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    @After
    fun tearDown() = stopKoin()

    /**
     * The flags are written before launch so the activity reads them when it starts.
     * GlobalContext.get() needs Koin to be started already.
     */
    private fun startsWith(first: Boolean, loggedIn: Boolean, staff: Boolean, text: String) {
        GlobalContext.get().get<SharedPreferenceManager>().apply {
            isFirst = first; isLoggedIn = loggedIn; isStaffLogin = staff
        }
        // use closes the scenario, so each case launches a fresh activity.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            // The match is by substring, and onFirst allows several matching nodes.
            compose.onAllNodesWithText(text, substring = true).onFirst().assertExists()
        }
    }

    @Test
    fun startRouteFollowsTheStoredFlags() {
        // The four cases run in one test and share one Koin context, so each case must set all
        // three flags.
        startsWith(first = true, loggedIn = false, staff = false, text = "Welcome to RennoDor")
        startsWith(first = false, loggedIn = false, staff = false, text = "Sign In as staff")
        startsWith(first = false, loggedIn = true, staff = false, text = "My Offers")
        startsWith(first = false, loggedIn = true, staff = true, text = "Scan")
    }
}
