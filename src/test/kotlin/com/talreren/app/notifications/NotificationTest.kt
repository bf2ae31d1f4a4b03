/*
 * Checks the notification features end to end against the BackendStandIn rule's backend: the list,
 * swipe-to-delete, clear all, the details screen, the unseen count, the update-required flag, and
 * which screen a notification intent opens. Each UI test first registers a user through `api` and
 * writes the token and user into `prefs`. It then drives `dashboardViewModel()` and the
 * notification composables, polling with `until` instead of asserting once, because data arrives
 * asynchronously. Koin is stopped after every test, so each test gets its own context.
 */
package com.talreren.app.notifications

import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.google.firebase.database.FirebaseDatabase
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.BackendStandIn
import com.talreren.app.FullAppViewModel
import com.talreren.app.api
import com.talreren.app.dashboardViewModel
import com.talreren.app.loading
import com.talreren.app.mainScreen.MainActivity
import com.talreren.app.mainScreen.subScreens.notifications.NotificationsScreenFlow
import com.talreren.app.mainScreen.subScreens.notifications.notificationDetails.NotificationDetailsFlow
import com.talreren.app.models.auth.SingleUserModel
import com.talreren.app.ok
import com.talreren.app.prefs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The notification list, delete/clear, details, badge, update flag and notification intents, against the backend stand-in. */
@RunWith(AppRobolectricRunner::class)
class NotificationTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createComposeRule()

    /**
     * Resolves from Koin's global context, so it works only while the context is running, which
     * ends in tearDown.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()
    private val welcome = "Hi Nina, your account is ready. Browse offers near you."

    @After
    fun tearDown() {
        // Ends this test's Koin context so that view models and singletons don't carry over into
        // the next test.
        stopKoin()
    }

    /**
     * Social sign-up returns the user with its access token; saving the token, the logged-in flag
     * and the user makes later `api` calls and view models act as this user. The `!!` fails the
     * test at once if the response has no user.
     */
    private fun register(): SingleUserModel = runBlocking {
        val user = api.RegisterUserSocial("nina", "nina@mail.example", "Nina").ok().oData!!.user!!
        prefs.accessToken = user.accessToken
        prefs.isLoggedIn = true
        prefs.saveCurrentUser(user)
        user
    }

    /**
     * Runs the shared polling helper, with Compose's waitForIdle as the settling step between
     * checks.
     */
    private fun until(check: () -> Boolean) = com.talreren.app.until(compose::waitForIdle, check)

    /**
     * Uses fetchSemanticsNodes instead of an assert so it can be polled: it returns false rather
     * than throwing while the text is absent. It needs an exact match of the whole text.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun welcomeIsListedCountedSeenAndOpensItsDetails() {
        val user = register()
        val dashboard = dashboardViewModel()
        dashboard.listenForNotifications(user.firebaseUserKey!!)
        // A count of 1 right after registration means the server created one welcome notification
        // for the new user.
        until { dashboard.notificationCount == 1 }
        // Null shows the list. The list's navigate callback gets a route such as
        // "NotificationDetailsScreen/k1", and keeping the part after the prefix ("k1") switches
        // the content to that notification's details.
        var key by mutableStateOf<String?>(null)
        compose.setContent {
            key?.let { NotificationDetailsFlow(it, dashboard) {} }
                ?: NotificationsScreenFlow(dashboard) { key = it!!.substringAfter("NotificationDetailsScreen/") }
        }
        until { shown(welcome) }
        // The count dropping to 0 once the list is shown proves that displaying the list marks the
        // notifications as seen.
        until { dashboard.notificationCount == 0 }
        compose.onNodeWithText(welcome).performClick()
        until { shown("Welcome to RennoDor") }
    }

    @Test
    fun deleteOneAndClearAllAskFirst() {
        val user = register()
        // Writing only the description of child "n0" under this user's node creates a second
        // notification next to the welcome one.
        val write = FirebaseDatabase.getInstance().getReference("Nottifications/${user.firebaseUserKey}/n0/description").setValue("Second")
        // The database write is asynchronous, so the screen is composed only after the Task
        // finishes; otherwise the first load could miss "Second".
        until { write.isComplete }
        compose.setContent { NotificationsScreenFlow(dashboardViewModel()) {} }
        until { shown("Second") && shown(welcome) }
        compose.onNodeWithText("Second").performTouchInput { swipeLeft() }
        until { shown("Are you sure you want to delete this notification?") }
        compose.onNodeWithText("Yes").performClick()
        // Only the swiped item goes; the welcome notification must survive.
        until { !shown("Second") && shown(welcome) }
        // Clear all asks for the same Yes confirmation before removing everything.
        compose.onNodeWithText("Clear all").performClick()
        compose.onNodeWithText("Yes").performClick()
        until { shown("No notifications yet") && !shown(welcome) }
    }

    @Test
    fun serverNewVersionFlagRaisesTheUpdatePrompt() {
        // A server version far above any installed build should make the version check ask for an
        // update.
        FirebaseDatabase.getInstance().getReference("AppVersion/android").setValue("999999")
        // Constructing the view model starts the version check; the instance itself isn't needed.
        FullAppViewModel(loading, get())
        // Advances the main looper's clock 3 s so that delayed main-thread work posted within that
        // window runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        until { loading.showUpdateRequiredDialog }
    }

    @Test
    fun notificationIntentPicksItsScreen() {
        fun open(vararg extras: Pair<String, String>): String? {
            val intent = Intent().apply { extras.forEach { putExtra(it.first, it.second) } }
            // buildActivity(...).get() only constructs the activity without running its lifecycle,
            // so this reads the destination the intent maps to and nothing is shown.
            return Robolectric.buildActivity(MainActivity::class.java, intent).get().run { intent.getCurrentDestination() }
        }
        assertEquals("NotificationDetailsScreen/k1", open("notificationType" to "public_notification", "notificationID" to "k1"))
        // The extra key may be "type" or "notificationType". The same redemption id leads to the
        // customer's details here and to the staff-side details screen for the "_vendor" type
        // below.
        assertEquals("RedeemedDetialsFlow/7", open("type" to "voucher_redeemed", "redemption_id" to "7"))
        assertEquals("RedeemDetailsScreen/7", open("notificationType" to "voucher_redeemed_vendor", "redemption_id" to "7"))
        assertEquals("ManageMembershipScreen", open("notificationType" to "subscription_renewal_reminder"))
        // A ready-made "destination" extra is passed through unchanged.
        assertEquals("NotificationDetailsScreen/d", open("destination" to "NotificationDetailsScreen/d"))
    }
}
