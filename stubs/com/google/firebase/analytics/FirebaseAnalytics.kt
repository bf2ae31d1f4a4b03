/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): there is no
 * analytics service on this machine, so it only keeps the collection switch the app sets.
 */
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    private var collectionEnabled = false

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
