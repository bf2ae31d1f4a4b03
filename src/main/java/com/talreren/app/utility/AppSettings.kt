/*
 * The app's settings for what this machine stands in for (backend URL, stand-in accounts and
 * files), read from talreren.properties on the class path; -Dtalreren.<key> overrides a key.
 */
package com.talreren.app.utility

import java.util.Properties

object AppSettings {
    private val file: Properties by lazy {
        Properties().apply {
            AppSettings::class.java.classLoader?.getResourceAsStream("talreren.properties")?.use { load(it) }
        }
    }

    operator fun get(key: String): String =
        System.getProperty("talreren.$key") ?: file.getProperty(key, "")

    val baseUrl: String get() = get("base_url").let { if (it.endsWith("/")) it else "$it/" }
}
