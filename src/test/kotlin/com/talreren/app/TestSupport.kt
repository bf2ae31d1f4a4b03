/*
 * What the tests share: the app's own objects from Koin, a successful call's data, a login
 * through the API, and waiting for a condition while the main looper runs.
 */
package com.talreren.app

import android.os.Looper
import com.talreren.app.authFlow.login.UserType
import com.talreren.app.di.CommonLoading
import com.talreren.app.di.SharedPreferenceManager
import com.talreren.app.mainScreen.DashboardViewModel
import com.talreren.app.network.ApiResult
import com.talreren.app.network.ApiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

val api: ApiService get() = GlobalContext.get().get()
val prefs: SharedPreferenceManager get() = GlobalContext.get().get()
val loading: CommonLoading get() = GlobalContext.get().get()
/** A new DashboardViewModel, as Koin gives one to the dashboard's screens. */
fun dashboardViewModel(): DashboardViewModel = GlobalContext.get().get()

fun <T> ApiResult<T>.ok(): T = (this as ApiResult.Success).data

fun login(name: String, password: String, type: UserType) = runBlocking {
    prefs.accessToken = api.loginUser(name, password, type).ok().oData?.user?.accessToken
    prefs.isLoggedIn = true
}

/** Runs the main looper (after [step], e.g. the compose rule's waitForIdle) until [check] holds. */
fun until(step: () -> Unit = {}, check: () -> Boolean) {
    repeat(500) {
        step()
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(20)
    }
    fail("timed out")
}
