/*
 * Debug logger used across the app.
 */
package com.talreren.app.network

import android.util.Log

fun NetworkLogs(tag: String, message: String) {
    Log.d(tag, message)
}
