/*
 * The place picker that mapKit().pickLocation starts for a result: it opens on the old location (if
 * any); the search box (a plain text field standing in for the Places autocomplete) looks the typed
 * place up with the Geocoder; the bottom button returns the place as the "pickedLocation" extra
 * (Gson JSON of LocationPicked). The layout is set directly: the data-binding mapper that
 * ActivityChooseLocationBinding.inflate needs is not generated in this build.
 */
package com.talreren.app.chooseLocation.onlyLocation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.talreren.app.R
import com.talreren.app.shared.map.LocationPicked
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnlyLocationPickerActivity : AppCompatActivity() {

    private val viewModel: LocationPickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout's MaterialCardView needs a MaterialComponents theme.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_location)
        if (viewModel.picked == null) {
            viewModel.picked = intent.getStringExtra(OLD_LOCATION)?.let { Gson().fromJson(it, LocationPicked::class.java) }
        }
        findViewById<FrameLayout>(R.id.autocompleteFragmentChoose)!!.addView(EditText(this).apply {
            hint = "Search location"
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { view, _, _ ->
                val query = view.text.toString()
                lifecycleScope.launch {
                    // Off the main thread; with the lookup unavailable the current pick stays.
                    val place = withContext(Dispatchers.IO) {
                        try {
                            @Suppress("DEPRECATION")
                            Geocoder(this@OnlyLocationPickerActivity).getFromLocationName(query, 1)?.firstOrNull()
                        } catch (e: IOException) {
                            null
                        }
                    }
                    place?.let {
                        viewModel.picked = LocationPicked(it.latitude.toString(), it.longitude.toString(), it.getAddressLine(0), it.countryCode, it.locality)
                    }
                }
                true
            }
        })
        findViewById<ComposeView>(R.id.bottomBox)!!.setContent {
            Button(onClick = {
                setResult(Activity.RESULT_OK, Intent().putExtra("pickedLocation", Gson().toJson(viewModel.picked)))
                finish()
            }, enabled = viewModel.picked != null) {
                Text(viewModel.picked?.address ?: "Confirm location")
            }
        }
    }

    companion object {
        private const val OLD_LOCATION = "oldLocation"

        fun getEditIntent(context: Context, oldLocation: LocationPicked?) =
            Intent(context, OnlyLocationPickerActivity::class.java).putExtra(OLD_LOCATION, oldLocation?.let { Gson().toJson(it) })
    }
}
