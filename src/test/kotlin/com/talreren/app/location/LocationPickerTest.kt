/*
 * Drives the home location box and the picker activity together, using a geocoder shadow that
 * returns canned Kochi addresses. The box's click only records a start-for-result intent. The test
 * builds the picker from that intent, searches in it, then passes the picker's result back to the
 * host activity. The outcome is read from the CommonLoading singleton in Koin. A second test makes
 * the geocoder throw to show that a failed search leaves the picker open.
 */
package com.talreren.app.location

import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.maps.model.LatLng
import com.talreren.app.AppRobolectricRunner
import com.talreren.app.R
import com.talreren.app.chooseLocation.onlyLocation.OnlyLocationPickerActivity
import com.talreren.app.di.CommonLoading
import com.talreren.app.mainScreen.subScreens.map.location.HomeScreenLocationBox
import com.talreren.app.permissions.locationModule.getCountryCode
import com.talreren.app.shared.map.LocationPicked
import com.talreren.app.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.util.Locale

/** The home location box opens the place picker; the searched place comes back to the box; a GPS fix gets its country code; a search with no network keeps the picker open. */
@RunWith(AppRobolectricRunner::class)
@Config(shadows = [LocationPickerTest.KochiGeocoder::class])
class LocationPickerTest {
    /** The phone's geocoder knows one place. */
    @Implements(Geocoder::class)
    class KochiGeocoder {
        /**
         * The reverse lookup returns the coordinates it was given, so a GPS fix can be checked for
         * its own latitude and longitude with the canned address.
         */
        @Implementation fun getFromLocation(lat: Double, lng: Double, max: Int) = listOf(place(lat, lng))
        /**
         * The name "offline" throws IOException like a lookup with no network; any other name
         * resolves to one fixed point.
         */
        @Implementation fun getFromLocationName(name: String, max: Int) = if (name == "offline") throw IOException("no network") else listOf(place(9.9658, 76.2421))
        private fun place(lat: Double, lng: Double) = Address(Locale.UK).apply {
            latitude = lat; longitude = lng; setAddressLine(0, "Fort Kochi, Kerala"); countryCode = "IN"; locality = "Kochi"
        }
    }

    /**
     * The box is hosted in a bare ComponentActivity, so the picker it starts is only recorded by
     * Robolectric and never launched.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun searchedPlaceComesBackToTheHomeBox() {
        // The shared instance is fetched before the content is set; the box's result is asserted
        // on this same object at the end.
        val loading: CommonLoading = GlobalContext.get().get()
        compose.setContent { HomeScreenLocationBox() }
        // The box is the only clickable node, so this click starts the picker for a result.
        compose.onNode(hasClickAction()).performClick()
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        // The picker is built with the recorded intent, so its result matches the request the box
        // made.
        val controller = Robolectric.buildActivity(OnlyLocationPickerActivity::class.java, request.intent).setup()
        val picker = controller.get()
        (picker.findViewById<FrameLayout>(R.id.autocompleteFragmentChoose)!!.getChildAt(0) as EditText).apply { setText("Fort Kochi"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        until { compose.onAllNodesWithText("Fort Kochi, Kerala").fetchSemanticsNodes().isNotEmpty() } // looked up off the main thread
        compose.onNodeWithText("Fort Kochi, Kerala").performClick()
        // Delivers the picker's result code and intent to the host, as the system would when the
        // picker finishes.
        shadowOf(compose.activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        compose.waitForIdle()
        // The searched place's canned coordinates 9.9658 and 76.2421, as strings, arrive in the
        // shared state together with the shadow's address fields.
        assertEquals(LocationPicked("9.9658", "76.2421", "Fort Kochi, Kerala", "IN", "Kochi"), loading.userLiveLocation)
        // What MainActivity.implementLocation does with the GPS fix.
        var fix: LocationPicked? = null
        getCountryCode(picker, LatLng(9.9312, 76.2673)) { fix = it }
        // Polls for at most 100 rounds of 20 ms, about two seconds, idling the main looper each
        // round so a callback posted there can run.
        repeat(100) { if (fix == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(LocationPicked("9.9312", "76.2673", "Fort Kochi, Kerala", "IN", "Kochi"), fix)
        controller.pause().stop().destroy()
        // The picker is destroyed, so this text can only come from the home box.
        compose.onNodeWithText("Fort Kochi, Kerala").assertExists() // the box, the picker is gone
    }

    @Test
    fun searchWithNoNetworkKeepsThePickerOpen() {
        // This picker is built without a request intent; only the failed search matters here.
        val picker = Robolectric.buildActivity(OnlyLocationPickerActivity::class.java).setup().get()
        (picker.findViewById<FrameLayout>(R.id.autocompleteFragmentChoose)!!.getChildAt(0) as EditText).apply { setText("offline"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // After idling, the lookup's IOException must not have finished the activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(picker.isFinishing)
    }
}
