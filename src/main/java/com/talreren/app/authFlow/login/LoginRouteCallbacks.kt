/*
 * Turns LoginVM's navigation callbacks into route strings handed to the supplied navigation
 * function.
 */
package com.talreren.app.authFlow.login

import com.talreren.app.navigationControler.Screen

internal class LoginRouteCallbacks(
    private val newRoute: (String) -> Unit
) : LoginVM.ScreenInterface {
    override fun refreshResult(page: String) {
        super.refreshResult(page)
    }

    override fun moveToDashboard() {
        newRoute(Screen.Dashboard.route)
    }

    override fun moveToRegisterScreen() {
        newRoute(Screen.Register.route)
    }

    /**
     * Social registration goes to the same Register route as plain registration.
     */
    override fun moveToSocialRegister() {
        newRoute(Screen.Register.route)
    }
}
