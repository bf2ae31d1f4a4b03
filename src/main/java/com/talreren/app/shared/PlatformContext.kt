/*
 * Wraps an Android Context so shared code can reach its Activity.
 */
package com.talreren.app.shared

import android.app.Activity
import android.content.Context

class PlatformContext(private val androidContext: Context) {
    /**
     * Null when the wrapped context isn't an Activity.
     */
    val activity: Activity?
        get() = androidContext as? Activity
}
