/*
 * Application entry point that fills global context holders, starts Koin with every feature
 * module, enables Firebase Analytics and subscribes to the Android messaging topic. It then
 * persists the FCM token and the device ANDROID_ID through SharedPreferenceManager. The companion
 * exposes the process-wide instance and main-thread Handler assigned in onCreate.
 */
package com.talreren.app.base

import android.app.Application
import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.di.androidModules
import com.talreren.app.di.appModule
import com.talreren.app.di.authModule
import com.talreren.app.di.commonNetworkModule
import com.talreren.app.di.authSellerModule
import com.talreren.app.di.createProductModels
import com.talreren.app.di.searchFlow
import com.talreren.app.di.listForMeFlow
import com.talreren.app.di.staffModels
import com.talreren.app.di.sellingFlow
import com.talreren.app.shared.appContext.AppContext
import com.talreren.app.shared.notifications.platformModule
import com.talreren.app.utility.AppContextProvider
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext

class MainApplication : Application() {
    /**
     * Koin's inject() is lazy, so this is first resolved after startKoin below; reading it earlier
     * in onCreate would fail because no Koin context exists yet.
     */
    private val sharedPreferenceManager: SharedPreferenceManager by inject()

    companion object {
        var instance: Application? = null
        @JvmStatic
        var applicationHandler: Handler? = null
        // Throws NullPointerException if read before onCreate assigns instance.
        val context: Context
            get() {
                return instance!!.applicationContext
            }
    }

    override fun onCreate() {
        super.onCreate()
        AppContextProvider.init(this)
        instance = this
        AppContext.setUp(applicationContext)
        // Handler bound to the main looper; it stays null only if applicationContext or its looper
        // is null.
        applicationHandler = applicationContext?.mainLooper?.let { Handler(it) }

        GlobalContext.startKoin {
            androidContext(this@MainApplication)
            modules(
                androidModules,
                appModule,
                authModule,
                commonNetworkModule,
                authSellerModule,
                createProductModels,
                searchFlow,
                listForMeFlow,
                staffModels,
                sellingFlow,
                platformModule()
            )
        }

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)

        FirebaseMessaging.getInstance().subscribeToTopic("Android").addOnSuccessListener {
        }

        // The token arrives asynchronously, and a non-null value overwrites the stored
        // getFcmToken, so each launch keeps the latest token.
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            Log.i("CheckParam", "FcmToken received")
            it?.let { sharedPreferenceManager.getFcmToken = it }
            Log.i("CheckParam", "FcmToken stored")
        }
        // ANDROID_ID is stored as the device cart ID; any exception is printed and startup
        // continues without it.
        try {
            val android_id = Settings.Secure.getString(
                contentResolver, Settings.Secure.ANDROID_ID
            )
            sharedPreferenceManager.setDeviceCartID(android_id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
