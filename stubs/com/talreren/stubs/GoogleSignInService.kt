/*
 * Stand-in for the Google sign-in service (which this machine lacks): answers, on the main thread
 * as a sign-in screen's result would come, with the account named by the setting google_account
 * ("email|name"), or with null (the user cancelled) when the setting is empty.
 */
package com.talreren.stubs

import android.os.Handler
import android.os.Looper
import com.talreren.app.utility.AppSettings

object GoogleSignInService {
    class Account(val email: String, val name: String)

    fun signIn(result: (Account?) -> Unit) {
        val account = AppSettings["google_account"].takeIf { it.isNotBlank() }
            ?.split("|", limit = 2)?.let { Account(it[0].trim(), it.getOrElse(1) { "" }.trim()) }
        Handler(Looper.getMainLooper()).post { result(account) }
    }
}
