/*
 * Process-wide holder for the Application; setUp must run before any get.
 */
package com.talreren.app.shared.appContext

import android.app.Application
import android.content.Context

object AppContext {
    private var application: Application? = null

    fun setUp(context: Context) {
        // Passing a Context that isn't an Application throws ClassCastException.
        application = context as Application
    }

    fun get(): Context {
        // Throws if called before setUp.
        return application?.applicationContext ?: throw Exception("Application context isn't initialized")
    }

}
