/*
 * Builds a Settings store backed by the private SharedPreferences file "Libra", so values persist
 * across launches.
 */
package com.talreren.app

import android.content.Context

import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

fun provideSettings(context: Context): Settings {
    val delegate = context.getSharedPreferences("Libra", Context.MODE_PRIVATE)
    return SharedPreferencesSettings(delegate)
}
