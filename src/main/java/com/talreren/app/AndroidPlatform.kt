/*
 * Reports the Android platform by SDK level, and never as iOS.
 */
package com.talreren.app

import android.os.Build

class AndroidPlatform : Platform {

    override val name: String = "Android ${Build.VERSION.SDK_INT}"
    private var isIOS = false

    override fun isIOS() = isIOS
}
