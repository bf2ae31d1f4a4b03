/*
 * Describes the running platform by a display name and an iOS check.
 */
package com.talreren.app

interface Platform {
    fun isIOS() : Boolean
    val name: String
}

val platform: Platform = getPlatform()
