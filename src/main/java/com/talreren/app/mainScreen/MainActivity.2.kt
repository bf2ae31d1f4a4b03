/*
 * Hosts the app's Compose UI and sends it a start route taken from notification extras in the
 * launching or re-delivered intent. onCreate reads the route into a state holder, and onNewIntent
 * rewrites it when a new notification intent arrives. The same method seeds the shared user
 * location from preferences, then sets up a LocationViewModel whose callback publishes and stores
 * each new fix. Every onResume asks Play for an immediate update, and onActivityResult restarts
 * that flow whenever it ends without RESULT_OK.
 */
package com.talreren.app.mainScreen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.talreren.app.App
import com.talreren.app.R
import com.talreren.app.base.BaseActivity
import com.talreren.app.dailogs.infoDialog.showChoice
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.LocalLatLng
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.extensionFunctions.handleNull
import com.talreren.app.extensionFunctions.makeNull
import com.talreren.app.navigationControler.DashboardSubScreen
import com.talreren.app.permissions.locationModule.LocationInterface
import com.talreren.app.permissions.locationModule.LocationViewModel
import com.talreren.app.permissions.locationModule.getCountryCode
import com.talreren.app.shared.appContext.AppContext
import com.talreren.app.shared.map.LocationPicked
import com.talreren.app.utility.getExtraOrNull
import com.talreren.app.utility.myToast
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Registers itself as the MainViewModel's ScreenInterface in onCreate, so the view model can call
 * askNotificationPermission and checkForIntent on this activity.
 */
class MainActivity : BaseActivity(), MainViewModel.ScreenInterface {
    val mainViewModel: MainViewModel by viewModels()
    private val sharedPreferenceManager: SharedPreferenceManager by inject()
    private val commonLoading: CommonLoading by inject()


    /**
     * Compose state, so a write from onNewIntent recomposes App with the new route. Null means no
     * notification route; the content resets it to an empty string after reading it.
     */
    private val destinationState = mutableStateOf<String?>(null)
    /**
     * Assigned in onCreate, which always runs before onResume uses it in forceUpdate.
     */
    lateinit var appUpdateManager : AppUpdateManager
    private var updateCheckPending = false



    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the Compose content draw behind the system bars; it is called before
        // super.onCreate.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // A cold start from a tapped notification carries its target in this intent.
        destinationState.value = intent?.getCurrentDestination()
        setContent {
            // App reads the route here, and the next line clears it to an empty string. A later
            // recomposition therefore does not pass the same route again, and only a new value
            // from onNewIntent leads somewhere else.
            App(destinationState.value)
            destinationState.value = ""
        }
        appUpdateManager = AppUpdateManagerFactory.create(this@MainActivity)
        AppContext.setUp(applicationContext)
        mainViewModel.setViewInteractor(this)
        implementLocation()

    }

    /**
     * Picks the screen route for a notification intent. A local notification's "destination" extra
     * takes priority. Otherwise the push payload type chooses a route built from its id extra, and
     * any other type, a missing id or no extras give null.
     */
    fun Intent.getCurrentDestination(): String? {
        // intent data for Local Notifications at the app is closed state
        getStringExtra("destination")?.let {
            return it
        }
        // intent data for Push Notifications at the app is closed state

        val notificationData: Bundle? = intent?.extras
        if (notificationData != null) {
            Log.e(
                "CheckParam",
                "MainActivity notification push data getNotificationType ${notificationData.getNotificationType()}" +
                        "\n" +
                        "notificationID ${getExtraOrNull<String>(notificationData, "notificationID")}"
            )
            makeNull(notificationData.getNotificationType())?.let { type ->
                return when (type) {
                    "public_notification" -> {
                        makeNull(getExtraOrNull(notificationData, "notificationID"))?.let {
                            DashboardSubScreen.NotificationDetailsScreen.createRoute(it)

                        }
                    }

                    "voucher_redeemed" -> {
                        makeNull(getExtraOrNull(notificationData, "redemption_id"))?.let {
                            DashboardSubScreen.RedeemedDetialsFlow.createRoute(it.handleNull())
                        }
                    }

                    "new_voucher" -> {
                        // Voucher types return a comma-joined string, not a DashboardSubScreen
                        // route. For example, type new_voucher with voucher_id 42 gives
                        // "new_voucher,42, ".
                        makeNull(getExtraOrNull(notificationData, "voucher_id"))?.let {
                            "${notificationData.getNotificationType()},${getExtraOrNull<String>(notificationData, "voucher_id")}, "
                        }
                    }

                    "voucher_expiry_reminder" -> {
                        makeNull(getExtraOrNull(notificationData, "voucher_id"))?.let {
                            "${notificationData.getNotificationType()},${getExtraOrNull<String>(notificationData, "voucher_id")}, "
                        }
                    }

                    "voucher_redeemed_vendor" -> {
                        makeNull(getExtraOrNull(notificationData, "redemption_id"))?.let {
                            DashboardSubScreen.RedeemDetailsScreen.createRoute(it.handleNull())
                        }
                    }

                    "subscription_renewal_reminder" -> {
                        // Needs no id, so it always yields this route for this type.
                        DashboardSubScreen.ManageMembershipScreen.route
                    }

                    else -> {
                        null
                    }

                }

            }
        }

        val action: String? = intent.action
        val data = intent.data

        // Reached when the extras are missing or the type extra yields nothing from makeNull.
        return null
    }

     /**
      * Waits 5000 ms inside lifecycleScope, so the check is cancelled if the activity is destroyed
      * first. Below API 33 nothing happens, because notifications need no runtime permission
      * there.
      */
     override fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        lifecycleScope.launch(Dispatchers.Main, start = CoroutineStart.LAZY) {
            delay(5000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Granted permission can still have notifications switched off in system settings,
                // so that case only shows a toast asking the user to enable them.
                if (ContextCompat.checkSelfPermission(
                        this@MainActivity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Permission granted, but notifications may still be disabled in system settings
                    if (!NotificationManagerCompat.from(this@MainActivity)
                            .areNotificationsEnabled()
                    ) {
                        myToast(
                            this@MainActivity,
                            getString(R.string.notification_permission_denied_please_enable_from_application_setting_page)
                        )
                    }
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // Explain why the permission is needed before asking for it
                    showChoice(
                        supportFragmentManager,
                        getString(R.string.notification_permission_is_not_provided_need_this_permission_for_smooth_user_experience),
                        getString(R.string.show_notification_permission),
                        isCancelVisible = false,
                        isSingleButton = false,
                        context = this@MainActivity, listener = {
                            if (it) {
                                // Launches the system prompt only if the user accepts the
                                // explanation dialog. Declining leaves the permission unrequested
                                // until the next call.
                                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                        }
                    )

                } else {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }.start()


    }

     override fun checkForIntent() {


    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Routes a notification tapped while the activity already exists. setIntent first makes
        // getCurrentDestination read this intent's extras.
        destinationState.value = intent.getCurrentDestination()
        Log.i("onNewIntent", "yes")

    }


    // Register the permissions callback,
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            // The app can not post notifications.
            myToast(
                this@MainActivity,
                getString(R.string.notification_permission_denied_please_enable_from_application_setting_page)
            )
        }
    }

    /**
     * Publishes the last saved location first, so screens have a value before a live fix arrives.
     * It then wires a LocationViewModel, and the activity lifecycle drives it through addObserver.
     */
    private fun implementLocation() {
        sharedPreferenceManager.savedLastLocation_2?.let {
            this.commonLoading.setUserLiveLocation(
                LocationPicked(
                    it.lat.toString(),
                    it.lng.toString(),
                    it.address,
                    it.countryCode,
                    it.cityName
                )
            )
        }
        setLocationViewModel(LocationViewModel(false, activityResultRegistry, this))
        getLocationViewModel().setLocationInterface(object : LocationInterface {
            override fun locationProvided() {
                // Skips the update when the view model has no location yet.
                getLocationViewModel().userLocationUpdate.value?.let {
                    try {
                        // The country-code lookup finishes through this callback. The result
                        // becomes the shared live location and is saved, so the next launch seeds
                        // commonLoading with it at the top of this method.
                        getCountryCode(this@MainActivity, it) {
                            // country code
                            commonLoading.setUserLiveLocation(it)
                            sharedPreferenceManager.saveLastLocation(
                                LocalLatLng(
                                    it.lat,
                                    it.lng,
                                    it.locationCode.toString(),
                                    it.address.handleNull(),
                                    it.cityName.toString()
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Any failure in the lookup is only printed, so the previous shared
                        // location stays in place.
                        e.printStackTrace()
                    }

                }

            }

            override fun showTurnOnLocation() {

            }
        })
        lifecycle.addObserver(getLocationViewModel())

    }

    /**
     * Starts location only through the view model's permission check; this class has no direct
     * permission request.
     */
    fun checkStartServiceCurrentLocation() {
        Log.i("Location", "checkStartServiceCurrentLocation")
        getLocationViewModel().checkForLocationPermission() // checks whether location permission is granted
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the Play update screen or from the background
        // checks for an update again.
        forceUpdate()
    }

    private fun forceUpdate() {
        if (updateCheckPending) return
        updateCheckPending = true
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            updateCheckPending = false
            // check if the update is available and it's type is forced
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Starts the flow only when an update is available and Play allows the immediate
                // type for it; otherwise nothing happens.
                if (it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdateFlow(it)

                }
            }

        }
        appUpdateInfoTask.addOnFailureListener {
            updateCheckPending = false
            // A failed update-info query is only logged, and the app keeps running without an
            // update prompt.
            Log.e("CheckParam", "Main appUpdateInfoTask.addOnFailureListener ${it.message}")
        }
    }

    // start the update flow
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            // The request code 1003 must match the check in onActivityResult, which is how the
            // flow's result gets identified.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this@MainActivity,
                1003
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    // callback of update flow result
    @Deprecated("Deprecated in Java", ReplaceWith(
        "super.onActivityResult(requestCode, resultCode, data)",
        "androidx.appcompat.app.AppCompatActivity"
    )
    )
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003) {
            // Cancelling or failing the immediate update queries availability again and relaunches
            // the flow, so the user cannot dismiss it while an update is still available.
            if (resultCode != Activity.RESULT_OK) {
                forceUpdate()
            }
        }
    }
}
